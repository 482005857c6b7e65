/*
 * Starts HomeActivity in three situations: a fresh install, a set launch count and a past first
 * run. A fresh install shows the five-page tutorial before the tabs. The launch count stored in
 * PrefsBraririo decides whether the smiley rating dialog appears. After the first run, the toolbar
 * cart behaves one way when empty and another when it holds items. Each startHome raises the
 * stored count by one, so the rating test sets the count just before starting. Button states,
 * analytics events logged under the FirebaseAnalytics tag and the dialogs Robolectric records as
 * shown are all read from shadows.
 */
package com.braririo.modules.main.presentation.activities

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.braririo.app
import com.braririo.app.R
import com.braririo.idle
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.commons.cart.CartManager
import com.braririo.old_core.app.presentation.dialogs.CoreSmileyRatingAppDialog
import com.braririo.pastFirstRun
import com.braririo.preferences
import com.braririo.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeLaunchTest {

    @Test
    fun `a fresh install shows the tutorial, its last page has finish for skip, and finish opens the guide tab with the cart`() {
        val home = startHome().get()
        val skip = home.findViewById<View>(R.id.btnSkipTutorial)
        val finish = home.findViewById<View>(R.id.btnFinishTutorial)
        // Moves the pager to a page and calls idle(300). The shown button must then be visible at
        // full alpha and the other button gone.
        fun pageShows(page: Int, shown: View, hidden: View) {
            home.binding.viewPagerMain.currentItem = page
            idle(300)
            assertTrue(shown.visibility == View.VISIBLE && shown.alpha == 1f && hidden.visibility == View.GONE)
        }
        with(home.binding) {
            assertTrue(containerTutorial.visibility == View.VISIBLE && containerHomeFragments.visibility == View.GONE)
            assertEquals(5, viewPagerMain.adapter!!.count)
            assertEquals(5, home.findViewById<LinearLayout>(R.id.containerDots).childCount)
            pageShows(0, skip, finish)
            // Going from page 4 to 3 and back to 4 checks that the buttons swap both ways, not
            // only on the first arrival at the last page.
            pageShows(4, finish, skip)
            pageShows(3, skip, finish)
            pageShows(4, finish, skip)
            finish.performClick()
            idle(300)
            assertTrue(containerHomeFragments.visibility == View.VISIBLE && containerTutorial.visibility == View.GONE)
            assertEquals(View.VISIBLE, containerInfoGuideTab.visibility)
            assertEquals(View.VISIBLE, toolbarLogoCity.containerCartToolbar.containerItemCartBadge.visibility)
        }
        // Keeps only select_content events and cuts everything from " userId" on, so the
        // comparison doesn't depend on the user id.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(" userId") }.filter { it.startsWith("event select_content") }
        // Exactly three events are expected in this order, naming the device maker, the model and
        // "phone".
        assertEquals(listOf(Build.MANUFACTURER, Build.MODEL, "phone").map { "event select_content item_name=$it" }, events)
        // The consent notice, and no rating dialog on the first launch.
        assertTrue(ShadowDialog.getShownDialogs().single().let { it is AlertDialog && it.isShowing })
    }

    @Test
    fun `the rate dialog shows on launches 9 and 34, not 10, and never once answered`() {
        val launches = preferences("PrefsBraririo")
        // Sets the counter, starts home and checks the counter went up by one. It returns the
        // rating dialog shown by this start only, or null. Dialogs shown earlier are skipped using
        // the count taken before the start.
        fun rateShownAt(count: Int): CoreSmileyRatingAppDialog? {
            launches.edit().putInt("launches", count).commit()
            val before = ShadowDialog.getShownDialogs().size
            startHome()
            assertEquals(count + 1, launches.getInt("launches", 0))
            return ShadowDialog.getShownDialogs().drop(before).filterIsInstance<CoreSmileyRatingAppDialog>().singleOrNull()
        }
        // Launch 10 shows no rating dialog, while launches 9 and 34 do.
        assertEquals(null, rateShownAt(10))
        // Closing the dialog leaves neverRate false, so it can appear again on a later launch.
        rateShownAt(9)!!.findViewById<View>(R.id.btnCloseRating).performClick()
        assertFalse(launches.getBoolean("neverRate", false))
        // Answering satisfied shows a thank-you toast and sets neverRate, after which even launch
        // 34 shows nothing.
        rateShownAt(34)!!.findViewById<View>(R.id.btnSatisfied).performClick()
        assertEquals(app.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast())
        assertTrue(launches.getBoolean("neverRate", false))
        assertEquals(null, rateShownAt(34))
    }

    @Test
    fun `the toolbar cart opens the cart page when it holds items, else shows the empty-cart tooltip`() {
        pastFirstRun()
        val home = startHome().get()
        val cart = home.binding.toolbarLogoCity.containerCartToolbar.containerItemCartBadge
        // Clears the intents from starting home, so the null check below only sees the cart tap.
        shadowOf(app).clearNextStartedActivities()
        cart.performClick()
        // With an empty cart the tap adds a tooltip holding the empty-cart text and starts
        // nothing.
        val tooltip = home.binding.tooltipRootView.getChildAt(0) as TextView
        assertEquals(app.getString(R.string.empty_cart), tooltip.text.toString())
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Two products are stored and startCart() is called before the next tap, which must then
        // open the web cart.
        preferences(CartManager.PREFERENCES).edit().putInt(CartManager.KEY_TOTAL_PRODUCTS, 2).commit()
        CartManager.startCart()
        cart.performClick()
        assertEquals(CoreManager.buildConfig.webUrl + "cart", shadowOf(app).nextStartedActivity.dataString)
    }
}
