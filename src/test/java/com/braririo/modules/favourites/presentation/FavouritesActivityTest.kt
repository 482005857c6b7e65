/*
 * Exercises FavouritesActivity's two tabs, activities and guide pages, against rows written
 * straight into the database. start seeds each tab's tables with rows owned by the given user, by
 * nobody (an empty email) and by another user, then builds the activity. tab() waits for the
 * chosen fragment's list to reach two items before a test touches it. The tests check which rows
 * each tab lists, how it navigates to details and the cart, what un-favouriting down to the empty
 * view returns, and the info view or snackbar text after heart taps. rows() counts the ownerless
 * rows written back.
 */
package com.braririo.modules.favourites.presentation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.braririo.app.R
import com.braririo.app.commons.database
import com.braririo.app.presentation.views.InfoFavouriteView
import com.braririo.await
import com.braririo.idle
import com.braririo.insertActivity
import com.braririo.insertMenuPage
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.presentation.CoreFavouritesFragment
import com.braririo.sql
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouritesActivityTest {

    /** Two favourites of [me] (the user signed in, or "" for nobody) and one of another user, on each tab. */
    private fun start(me: String): FavouritesActivity {
        // An empty [me] inserts no user row, which the tests treat as nobody signed in.
        if (me != "") sql("INSERT INTO user (email) VALUES (?)", me)
        listOf("Great Wall hike", "Forbidden City tour", "Summer Palace cruise").forEachIndexed { i, name ->
            insertActivity(LocalActivityModel(i, "en", "pekin", name, isFavourite = true))
            // Activities 0 and 1 belong to [me] and activity 2 to another user, so two of the
            // three are expected in the list.
            sql("INSERT INTO favourite_activity (id, email, slug) VALUES (?, ?, 's')", i, if (i < 2) me else "other@x.com")
        }
        listOf("temple" to "Temple of Heaven", "hutongs" to "Hutongs", "lama" to "Lama Temple").forEachIndexed { i, (slug, title) ->
            insertMenuPage(slug, "en", title, "[]")
            // The pages go in turn to [me], to the empty owner and to another user. With me = ""
            // the first two rows are both ownerless, so each tab still starts with two shown
            // items.
            sql("INSERT INTO favourite_page (slug, language, id, email) VALUES (?, 'en', ?, ?)", slug, slug, listOf(me, "", "other@x.com")[i])
        }
        return Robolectric.buildActivity(FavouritesActivity::class.java).setup().get()
    }

    /**
     * Takes the single fragment of type T, waits until its adapter holds two items, then calls
     * idle(100) before the tab is used.
     */
    private inline fun <reified T : CoreFavouritesFragment<*, *, *>> FavouritesActivity.tab() =
        supportFragmentManager.fragments.filterIsInstance<T>().single().also { tab -> await { tab.adapter.itemCount == 2 }; idle(100) }

    /**
     * Collects the text of every TextView under a view, depth first. Rows can then be compared by
     * their strings whatever their layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    /**
     * The heart of the first row; the pages tab and the activities tab use different view ids for
     * it.
     */
    private fun CoreFavouritesFragment<*, *, *>.heart() =
        recyclerFavourites.getChildAt(0).findViewById<View>(if (this is FavouritesPagesFragment) R.id.imgFavouritePage else R.id.imgFavourite)

    /**
     * Counts a table's rows with an empty email, the rows that tests started with start("")
     * change.
     */
    private fun rows(table: String) = database.openHelper.readableDatabase.query("SELECT * FROM $table WHERE email = ''").use { it.count }

    @Test
    fun `the activities tab lists the signed-in user's favourite activities, their details may lead to the cart`() {
        val screen = start("me@x.com")
        val list = screen.tab<FavouriteActivitiesFragment>().recyclerFavourites
        val shown = list.texts()
        // The cruise is the other user's favourite and must not be listed.
        assertTrue(shown.toString(), shown.containsAll(listOf("Great Wall hike", "Forbidden City tour")) && "Summer Palace cruise" !in shown)
        val tabs = screen.findViewById<TabLayout>(R.id.tabFavourites)
        assertEquals(listOf("Activities", "Guides"), (0..1).map { tabs.getTabAt(it)!!.text })

        list.getChildAt(0).performClick()
        val details = shadowOf(screen).nextStartedActivityForResult.intent
        assertTrue(details.dataString!!.startsWith("https://www.guide-en.example/activities/beijing/"))
        // Returning KEY_NAVIGATE_TO_CART true from the details screen must make the activity open
        // the web cart.
        shadowOf(screen).receiveResult(details, Activity.RESULT_OK, Intent().putExtra("KEY_NAVIGATE_TO_CART", true))
        assertEquals(CoreManager.buildConfig.webUrl + "cart", shadowOf(screen).nextStartedActivity.dataString)
        screen.findViewById<View>(com.braririo.coreBase.R.id.iconToolbar).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `the guides tab lists the user's and ownerless pages of the current language, not another user's`() {
        // A Spanish page of the same user is added first. Only the English titles are expected, so
        // pages of other languages are left out.
        sql("INSERT INTO favourite_page (slug, language, id, email) VALUES ('palacio', 'es', 'palacio', 'me@x.com')")
        val tab = start("me@x.com").tab<FavouritesPagesFragment>()
        assertEquals(setOf("Temple of Heaven", "Hutongs"), tab.recyclerFavourites.texts().toSet())
    }

    /** Un-favourites both rows of the tab with [code], then taps the empty view's button. */
    private fun emptyTabReturns(code: Int, table: String) {
        val screen = start("")
        // 5010 selects the activities tab; any other code selects the pages tab.
        val tab = if (code == 5010) screen.tab<FavouriteActivitiesFragment>() else screen.tab<FavouritesPagesFragment>()
        // Only the two ownerless rows the tab shows are left in the table.
        sql("DELETE FROM $table WHERE email != ''") // the last one leaves the query empty
        tab.heart().performClick()
        // Each tap must both drop a row from the list and delete an ownerless row, taking 2 down
        // to 1.
        await { tab.adapter.itemCount == 1 && rows(table) == 1 }
        idle(100)
        tab.heart().performClick()
        // With no rows left, the empty view must show and the swipe container must be hidden.
        await { tab.nestedEmptyFavourites.visibility == View.VISIBLE && rows(table) == 0 }
        assertEquals(View.GONE, tab.swipeFavourites.visibility)

        // The empty view's button finishes the activity with RESULT_OK and puts the tab's code
        // under REQUEST_CODE.
        tab.btnEmpty.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(code, shadowOf(screen).resultIntent.getIntExtra("REQUEST_CODE", 0))
    }

    @Test
    fun `un-favouriting activities removes them, the last leaves the empty view whose button returns 5010`() =
        emptyTabReturns(5010, "favourite_activity")

    @Test
    fun `un-favouriting pages removes them, the last leaves the empty view whose button returns 5020`() =
        emptyTabReturns(5020, "favourite_page")

    @Test
    fun `the first favourite added shows the info once, later changes the snackbar saying added or removed`() {
        val screen = start("")
        val activities = screen.tab<FavouriteActivitiesFragment>()
        // The first tap un-favourites the row and shows the removed snackbar. The second tap adds
        // it back and, as the first add, shows the info view instead of an added snackbar.
        activities.heart().apply { performClick(); performClick() }
        idle(100)
        assertEquals(1, activities.containerFavourites.children.count { it is InfoFavouriteView })
        assertTrue("Removed from your favourites" in activities.containerFavourites.texts())
        assertFalse("Added to your favourites" in activities.containerFavourites.texts())

        // The info was already shown on the activities tab, so re-adding here must give the added
        // snackbar and no info view. The shown-once state therefore carries across tabs.
        val pages = screen.tab<FavouritesPagesFragment>()
        pages.heart().apply { performClick(); performClick() }
        idle(1000)
        assertTrue("Added to your favourites" in pages.containerFavourites.texts())
        assertFalse(pages.containerFavourites.children.any { it is InfoFavouriteView })
        // Each pair of taps cancels out, so each table ends with its two ownerless rows again.
        await { rows("favourite_page") == 2 && rows("favourite_activity") == 2 }
    }
}
