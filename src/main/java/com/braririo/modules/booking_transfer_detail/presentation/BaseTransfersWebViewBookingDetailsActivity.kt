/*
 * Builds its whole layout in code: a web view with a centred progress bar over it, and the bar is
 * hidden once a page finishes loading. The page URL is the configured web root plus
 * "transfers/booking", with the booking id, the pin and the current currency code as query
 * parameters. Subclasses must have currencyManager ready before onCreate, because the URL reads it
 * there.
 */
package com.braririo.modules.booking_transfer_detail.presentation

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.braririo.app.presentation.views.web_views.AppWebView
import com.braririo.core_base.currency.manager.CurrencyManager
import com.braririo.kosmo.gone
import com.braririo.modules.user.domain.AuthViewModel
import com.braririo.old_core.app.CoreManager

/** A transfer booking ("bookingId", "bookingPin") shown from the web site, in the current currency. */
abstract class BaseTransfersWebViewBookingDetailsActivity : AppCompatActivity() {

    abstract var currencyManager: CurrencyManager
    abstract val authViewModel: AuthViewModel

    abstract fun getApplicationId(): String

    abstract fun getAbsolutePath(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loading = ProgressBar(this)
        // The bar is only ever hidden, so later page loads in the same web view show no progress
        // indicator.
        val webView = AppWebView(this).apply { setOnPageFinishedListener { _, _ -> loading.gone() } }
        setContentView(FrameLayout(this).apply {
            addView(webView)
            // Added after the web view so that it draws on top of it, centred by the gravity in
            // its layout params.
            addView(loading, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        webView.loadUrl(
            Uri.parse(CoreManager.buildConfig.webUrl + "transfers/booking").buildUpon()
                .appendQueryParameter("id", intent.getStringExtra("bookingId"))
                .appendQueryParameter("pin", intent.getStringExtra("bookingPin"))
                .appendQueryParameter("currency", currencyManager.getCurrentCurrencyCode().value)
                .build().toString()
        )
    }
}
