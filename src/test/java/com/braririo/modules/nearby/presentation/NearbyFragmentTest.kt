/*
 * These tests check the map tab's nearby-activities rows. activity() inserts a pekin activity
 * whose reviews, rating, prices and latitude a test may override. openMapTab() starts HomeActivity
 * on the map position, stores the tab's RecyclerView in list and waits for the expected row count.
 * row() and the text helpers read bound rows from that list, so openMapTab must run first in each
 * test. Hidden views read as null, so each expectation also shows what a row hides.
 */
package com.braririo.modules.nearby.presentation

import android.Manifest
import android.graphics.Paint
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app
import com.braririo.app.R
import com.braririo.await
import com.braririo.insertActivity
import com.braririo.modules.main.presentation.activities.HomeActivity
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.pastFirstRun
import com.braririo.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NearbyFragmentTest {

    /**
     * Set by openMapTab and read by row; calling row earlier throws because the property is
     * uninitialised.
     */
    private lateinit var list: RecyclerView

    /**
     * The defaults of 9 reviews and rating 9.0 show the rating rather than the novelty. A 0.0
     * official price gives no old price, and a EUR minimum of 40.0 gives "€40.00" even though a
     * USD price is also present. Longitude stays 116.4, so only latitude moves an activity away.
     */
    private fun activity(id: Int, reviews: Int = 9, rating: Double = 9.0, official: Double = 0.0, min: Double = 40.0, latitude: Double = 39.9) =
        insertActivity(LocalActivityModel(id, "en", "pekin", "Activity $id", numReviews = reviews, rating = rating, latitude = latitude,
            longitude = 116.4, officialPrices = mapOf("EUR" to official), minPrices = mapOf("EUR" to min, "USD" to 1.0)))

    /** Opens the map tab as navigateToNearby does and waits for its [rows]. */
    private fun openMapTab(rows: Int): HomeActivity {
        pastFirstRun()
        val home = startHome(HomeActivity.getCallingIntent(app, HomeActivity.HOME_MAP_POSITION)).get()
        // The map tab's first child fragment has the RecyclerView as its root view.
        list = home.supportFragmentManager.findFragmentById(R.id.mapTab)!!.childFragmentManager.fragments[0].view as RecyclerView
        await { list.adapter!!.itemCount == rows }
        return home
    }

    /** A row of the map tab's list bound to [positions] in turn, as a recycled row is. */
    private fun row(vararg positions: Int): View = (list.adapter as NearbyActivitiesAdapter).let { a ->
        a.createViewHolder(list, 0).also { h -> positions.forEach { a.bindViewHolder(h, it) } }.itemView
    }

    /**
     * Returns each view's text when it is visible and null when it is not, in the order of the ids
     * given.
     */
    private fun View.texts(vararg ids: Int) = ids.map { id -> findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString() }

    /**
     * Reads the distance text only while its container is visible, and null otherwise.
     */
    private fun View.distance() = if (findViewById<View>(R.id.containerDistance).visibility == View.VISIBLE) texts(R.id.tvDistance)[0] else null

    @Test
    fun `the map tab lists the city's activities, without distance while no location is known`() {
        // The madrid activity must not appear, so the tab waits for one row.
        insertActivity(LocalActivityModel(7, "en", "madrid", "Prado"))
        activity(1)
        val home = openMapTab(1)
        assertEquals(View.VISIBLE, home.binding.containerMapTab.visibility)
        assertEquals(listOf("Activity 1", "€40.00"), row(0).texts(R.id.tvName, R.id.tvNewPrice))
        assertNull(row(0).distance())
    }

    @Test
    fun `fewer than 4 reviews and a rating under 8 show the novelty, otherwise the rating and the reviews`() {
        // Novelty needs both fewer than 4 reviews and a rating under 8. So 3/7.9 shows "New",
        // while 3/8.0 and 4/7.9 show rating and count. 1/9.5 shows the singular "1 review".
        activity(1, reviews = 3, rating = 7.9)
        activity(2, reviews = 3, rating = 8.0)
        activity(3, reviews = 4, rating = 7.9)
        activity(4, reviews = 1, rating = 9.5)
        openMapTab(4)
        val rating = intArrayOf(R.id.tvNovelty, R.id.tvRating, R.id.tvNumberReviews)
        assertEquals(listOf("New", null, null), row(0).texts(*rating))
        assertEquals(listOf(null, "8.0", "3 reviews"), row(1).texts(*rating))
        assertEquals(listOf(null, "7.9", "4 reviews"), row(2).texts(*rating))
        assertEquals(listOf(null, "9.5", "1 review"), row(3).texts(*rating))
    }

    @Test
    fun `an official price is struck with the discount, none hides both, a zero price is free, a recycled row shows them again`() {
        activity(1, official = 50.0, min = 40.0)
        activity(2, official = 0.0, min = 0.0)
        openMapTab(2)
        val prices = intArrayOf(R.id.tvNewPrice, R.id.tvOldPrice, R.id.tvDiscount)
        // Binds the priced activity and then the free one: with zero prices the row reads "Free"
        // and hides the old price and discount.
        assertEquals(listOf("Free", null, null), row(0, 1).texts(*prices))
        // Binding the free row first and the priced one after checks that the priced binding makes
        // the hidden views visible again. The discount is (50 - 40) / 50 = 20%, shown as "(-20%)".
        val recycled = row(1, 0)
        assertEquals(listOf("€40.00", "€50.00", "(-20%)"), recycled.texts(*prices))
        assertTrue(recycled.findViewById<TextView>(R.id.tvOldPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }

    @Test
    fun `the distance from the last known location reads in metres under 1 km and in km from 1 km`() {
        // The coarse location permission and a last known GPS fix at 39.9, 116.4 let the rows show
        // a distance.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9; longitude = 116.4 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        // Latitude differences at the same longitude: 0.00766° is about 852 m, expected as "850
        // m", and 0.0135° is about 1501 m, expected as "1.5 km".
        activity(1, latitude = 39.90766)
        activity(2, latitude = 39.9135)
        openMapTab(2)
        assertEquals("850 m", row(0).distance())
        assertEquals("1.5 km", row(1).distance())
    }
}
