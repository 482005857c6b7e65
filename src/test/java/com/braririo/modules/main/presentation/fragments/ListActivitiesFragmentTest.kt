/*
 * These Robolectric tests drive HomeActivity through its activities list. The first test inserts
 * activities for two cities and checks that the list shows only the pekin one. It then opens the
 * filters panel over the list and closes it with each of its two buttons, and finally opens the
 * transfer and profile tabs. The second test calls the list fragment's onActivityResult directly
 * and reads which URL, if any, gets launched. Both tests reach a tab's screen through tab(), after
 * home() has started the activity.
 */
package com.braririo.modules.main.presentation.fragments

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app
import com.braririo.app.R
import com.braririo.await
import com.braririo.insertActivity
import com.braririo.modules.main.presentation.activities.HomeActivity
import com.braririo.modules.nearby.presentation.NearbyActivitiesAdapter
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.pastFirstRun
import com.braririo.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListActivitiesFragmentTest {

    /**
     * pastFirstRun runs before startHome in every test here, and get() returns the started
     * HomeActivity.
     */
    private fun home(): HomeActivity {
        pastFirstRun()
        return startHome().get()
    }

    /**
     * Finds the tab's host fragment by container id, then returns the first fragment in its child
     * manager, which is the screen shown inside that host. The !! and [0] throw if the host is
     * missing or still empty.
     */
    private fun HomeActivity.tab(host: Int) = supportFragmentManager.findFragmentById(host)!!.childFragmentManager.fragments[0]

    @Test
    fun `the city's activities list opens the filters over it, both buttons close them, transfers and profile tabs open`() {
        // Only the pekin activity is expected in the list, so the madrid row checks that other
        // cities are left out and the count stays at one.
        insertActivity(LocalActivityModel(7, "en", "madrid", "Prado"))
        insertActivity(LocalActivityModel(1, "en", "pekin", "Great Wall"))
        val home = home()
        home.binding.imgActivities.performClick()
        val list = home.findViewById<RecyclerView>(R.id.recyclerListActivities)
        // The list fills asynchronously, so the test waits for exactly one row before reading it.
        await { list.adapter!!.itemCount == 1 }
        // Creates a fresh holder of view type 0 and binds position 0 to it, so the name is read
        // from the adapter's own binding.
        val row = (list.adapter as NearbyActivitiesAdapter).let { a -> a.createViewHolder(list, 0).also { a.bindViewHolder(it, 0) }.itemView }
        assertEquals("Great Wall", row.findViewById<TextView>(R.id.tvName).text.toString())

        val filters = home.binding.containerHomeFiltersListActivities
        // The open/close cycle runs once per close button, which also proves the panel reopens
        // after each way of closing it.
        for (close in listOf(R.id.btnSeeActivities, R.id.imgBackToolbar)) {
            home.findViewById<View>(R.id.btnFilters).performClick()
            // The close button only exists once the filters screen is inflated inside the
            // container, so the click waits for it.
            await { filters.findViewById<View>(close) != null }
            assertEquals(R.id.fragmentFiltersActivities, home.findNavController(R.id.filtersListActivities).currentDestination!!.id)
            // While the filters show, the container is visible and the app bar is gone; closing
            // swaps the pair back.
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(filters.visibility, home.binding.appBarLayout.visibility))
            filters.findViewById<View>(close).performClick()
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(filters.visibility, home.binding.appBarLayout.visibility))
        }

        home.binding.imgTransfer.performClick()
        // The transfer tab's screen is itself a WebView, and the URL it last loaded must be the
        // configured web URL plus "transfers/pekin".
        assertEquals(CoreManager.buildConfig.webUrl + "transfers/pekin", shadowOf(home.tab(R.id.transferTab).view as WebView).lastLoadedUrl)
        home.binding.imgMyAccount.performClick()
        assertEquals(View.VISIBLE, home.binding.containerProfileTab.visibility)
        assertEquals(R.id.fragmentProfile, home.findNavController(R.id.profileTab).currentDestination!!.id)
    }

    @Test
    fun `an OK result opens the cart when asked, not for book more or a favourite change, and nothing else does`() {
        val fragment = home().tab(R.id.listActivitiesTab) as ListActivitiesFragment
        // Drops any launches recorded during startup, so nextStartedActivity below sees only what
        // each onActivityResult call starts.
        shadowOf(app).clearNextStartedActivities()
        // Puts each key as a true boolean extra, passes the intent to the fragment with the given
        // codes, then pops the next started activity and returns its data URI, or null if nothing
        // started.
        fun startedAfter(requestCode: Int, result: Int, vararg keys: String): String? {
            @Suppress("DEPRECATION")
            fragment.onActivityResult(requestCode, result, Intent().apply { keys.forEach { putExtra(it, true) } })
            return shadowOf(app).nextStartedActivity?.dataString
        }
        val cart = CoreManager.buildConfig.webUrl + "cart"
        // Worked cases: 1004 with OK and KEY_BOOK_MORE starts nothing. Code 1 with OK and
        // KEY_NAVIGATE_TO_CART opens the cart. 1004 with OK and no extras opens the cart. Adding
        // KEY_ACTIVITY_FAV_CHANGED blocks it. A cancelled result starts nothing.
        assertNull(startedAfter(1004, RESULT_OK, "KEY_BOOK_MORE"))
        assertEquals(cart, startedAfter(1, RESULT_OK, "KEY_NAVIGATE_TO_CART"))
        assertEquals(cart, startedAfter(1004, RESULT_OK))
        assertNull(startedAfter(1004, RESULT_OK, "KEY_NAVIGATE_TO_CART", "KEY_ACTIVITY_FAV_CHANGED"))
        assertNull(startedAfter(1004, RESULT_CANCELED, "KEY_NAVIGATE_TO_CART"))
    }
}
