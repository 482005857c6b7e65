/*
 * Opens BookingTransferDetailsActivity with a booking id and pin. The WebView must load the
 * booking page with both values in the query and use the app's user agent. The ProgressBar must
 * stay visible until the WebView client reports the page finished.
 */
package com.braririo.modules.booking_transfer_detail.presentation

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.view.children
import com.braririo.app
import com.braririo.old_core.app.CoreManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookingTransferDetailsActivityTest {

    @Test
    fun `the booking's page is loaded for its id and pin and the loading ends when the page finishes`() {
        val intent = BookingTransferDetailsActivity.getCallingIntent(app, "T-77", "9911")
        val screen = Robolectric.buildActivity(BookingTransferDetailsActivity::class.java, intent).setup().get()
        // The layout's root is the first child of the content frame. The web view and the progress
        // bar must each appear exactly once among the root's direct children.
        val root = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val web = root.children.filterIsInstance<WebView>().single()
        val loading = root.children.single { it is ProgressBar }

        val url = shadowOf(web).lastLoadedUrl
        // The parameters are checked as substrings, so their order and any extra parameters don't
        // affect the result.
        assertTrue(url, url.startsWith(CoreManager.buildConfig.webUrl + "transfers/booking?") && "id=T-77" in url && "pin=9911" in url)
        assertTrue(web.settings.userAgentString.startsWith("braririo-android-app/"))
        assertEquals(View.VISIBLE, loading.visibility)
        // Robolectric loads no page, so the client's onPageFinished is called directly to end the
        // loading.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.GONE, loading.visibility)
    }
}
