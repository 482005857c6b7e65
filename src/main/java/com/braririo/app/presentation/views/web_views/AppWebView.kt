package com.braririo.app.presentation.views.web_views

import android.content.Context

/** The app's web view, with the base clients. */
class AppWebView(context: Context) : BaseWebView(context) {
    override fun getWebClient() = BaseWebViewClient()

    override fun getChromeClient() = BaseWebViewChromeClient()
}
