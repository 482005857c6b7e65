package com.braririo.modules.main.presentation.activities

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.deeplinkdispatch.DeepLink
import com.braririo.app.R
import com.braririo.kosmo.gone

/** Base of the home screen: what it was started with (a web link, extras) and its loading indicator. */
abstract class BaseActivity : AppCompatActivity() {

    val deepLinkUri: String?
        get() = intent.getStringExtra(DeepLink.URI)

    fun isDeepLink() = intent.getBooleanExtra(DeepLink.IS_DEEP_LINK, false)

    /**
     * Returns defaultValue when there are no extras at all, as well as when the key is missing.
     */
    fun getExtraInt(key: String, defaultValue: Int) = intent.extras?.getInt(key, defaultValue) ?: defaultValue

    fun hideLoading() {
        findViewById<View>(R.id.loadingView)?.gone()
    }
}
