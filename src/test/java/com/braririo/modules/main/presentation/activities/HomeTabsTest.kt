/*
 * Checks HomeActivity's five bottom tabs. Each tab is a NavHostFragment in its own container, and
 * exactly one container may be visible at a time. setUp marks the first run as done, so the tabs
 * are shown rather than the tutorial. shownTab maps the visible container to an index: 0 guide, 1
 * activities, 2 transfers, 3 map, 4 profile. The tests cover switching tabs, picking the start tab
 * from KEY_POSITION or a web link, the back history across tabs and recreation, and what activity
 * results do.
 */
package com.braririo.modules.main.presentation.activities

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.braririo.app
import com.braririo.app.R
import com.braririo.app.presentation.deep_links.DeepLinkActivity
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.idle
import com.braririo.modules.main.presentation.GuideFragment
import com.braririo.modules.main.presentation.fragments.ListActivitiesFragment
import com.braririo.modules.nearby.presentation.NearbyFragment
import com.braririo.modules.transfers.presentation.TransfersFragment
import com.braririo.old_core.app.CoreManager
import com.braririo.pastFirstRun
import com.braririo.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /** The index of the one tab container shown (fails when none or several are). */
    private fun HomeActivity.shownTab() = with(binding) {
        // The order of this list fixes the tab indices used by every test here.
        listOf(containerInfoGuideTab, containerListActivitiesTab, containerTransferTab, containerMapTab, containerProfileTab)
    }.withIndex().single { it.value.visibility == View.VISIBLE }.index

    @Before
    fun setUp() {
        pastFirstRun()
    }

    @Test
    fun `each bottom button shows its tab alone, with the tab's start fragment`() {
        val home = startHome().get()
        val buttons = with(home.binding) { listOf(imgGuide, imgActivities, imgTransfer, imgMap, imgMyAccount) }
        val hosts = listOf(R.id.infoGuideTab, R.id.listActivitiesTab, R.id.transferTab, R.id.mapTab, R.id.profileTab)
        // Classes are compared exactly, so the profile tab's start fragment must be a plain
        // Fragment, not a subclass.
        val starts = listOf(GuideFragment::class, ListActivitiesFragment::class, TransfersFragment::class, NearbyFragment::class, Fragment::class)
        assertEquals(View.VISIBLE, home.binding.containerHomeFragments.visibility)
        // Starting with 1 and ending on 0 makes every button, the guide one included, switch away
        // from another tab.
        for (tab in listOf(1, 2, 3, 4, 0)) {
            buttons[tab].performClick()
            idle()
            assertEquals(tab, home.shownTab())
            // Each host must hold exactly one child fragment, and it must be that tab's start
            // fragment.
            val host = home.supportFragmentManager.findFragmentById(hosts[tab])!!
            assertEquals(starts[tab].java, host.childFragmentManager.fragments.single().javaClass)
        }
    }

    @Test
    fun `the start tab follows KEY_POSITION, and a web link's path through DeepLinkDispatch`() {
        fun link(path: String): Intent {
            // The link goes through DeepLinkActivity, and the intent it starts is what startHome
            // is given.
            Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guide-four.example$path"))).setup()
            return shadowOf(app).nextStartedActivity
        }
        val cases = listOf(
            HomeActivity.getCallingIntent(app, HomeActivity.HOME_MAP_POSITION) to 3,
            HomeActivity.getCallingIntent(app, 9) to 0,
            link("/activities") to 1,
            link("/transfers/airport") to 2,
            link("/what-to-see/forbidden-city") to 0
        )
        // The intent's URI is the failure message, which names the case that failed.
        for ((intent, tab) in cases) assertEquals(intent.toUri(0), tab, startHome(intent).get().shownTab())
    }

    @Test
    fun `back returns through the tabs visited, closes on the guide tab and survives recreation`() {
        var home = startHome().get()
        // The visits go activities, map, then activities again, starting from the guide tab.
        with(home.binding) { imgActivities.performClick(); imgMap.performClick(); imgActivities.performClick() }
        home.onBackPressed()
        assertEquals(3, home.shownTab())
        val activitiesTab = home.supportFragmentManager.findFragmentById(R.id.listActivitiesTab) as NavHostFragment
        // The activities tab's own navigation is still at its start destination.
        assertEquals(R.id.fragmentParentListActivities, activitiesTab.navController.currentDestination?.id)
        home.onBackPressed()
        // Activities was revisited, so it is held once in the history, and back goes from the map
        // straight to the guide tab.
        assertEquals(0, home.shownTab())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        // Back on the guide tab closes the activity.
        assertTrue(home.isFinishing)

        val controller = startHome()
        controller.get().binding.imgActivities.performClick()
        controller.recreate()
        idle(2000)
        home = controller.get()
        // After recreation and idle(2000), back must neither finish the activity nor leave the
        // activities tab.
        home.onBackPressed()
        assertEquals(1, home.shownTab())
        assertFalse(home.isFinishing)
    }

    @Test
    fun `an OK result opens the cart on its flag or request code, or the profile after login, a cancelled one only hides loading`() {
        val home = startHome().get()
        val cart = CoreManager.buildConfig.webUrl + "cart"
        // Any request code, here 1, with RESULT_OK and KEY_NAVIGATE_TO_CART true opens the web
        // cart.
        shadowOf(home).callOnActivityResult(1, RESULT_OK, Intent().putExtra("KEY_NAVIGATE_TO_CART", true))
        assertEquals(cart, shadowOf(app).nextStartedActivity.dataString)
        // The cart request code opens the cart even with no data intent.
        shadowOf(home).callOnActivityResult(CoreNavigatorRequestCode.REQUEST_NAVIGATE_TO_CART.value, RESULT_OK, null)
        assertEquals(cart, shadowOf(app).nextStartedActivity.dataString)
        shadowOf(home).callOnActivityResult(CoreNavigatorRequestCode.LOGIN.value, RESULT_OK, null)
        // A successful login switches to the profile tab, index 4.
        assertEquals(4, home.shownTab())

        shadowOf(app).clearNextStartedActivities()
        // Loading is forced visible first, so the test can see the cancelled result hide it.
        val loading = home.findViewById<View>(R.id.loadingView).apply { visibility = View.VISIBLE }
        shadowOf(home).callOnActivityResult(CoreNavigatorRequestCode.REQUEST_NAVIGATE_TO_CART.value, RESULT_CANCELED, null)
        assertEquals(View.GONE, loading.visibility)
        assertNull(shadowOf(app).nextStartedActivity)
        // A cancelled result starts nothing and leaves the shown tab unchanged.
        assertEquals(4, home.shownTab())
    }
}
