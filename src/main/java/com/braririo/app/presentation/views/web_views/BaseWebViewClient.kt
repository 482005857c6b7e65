package com.braririo.app.presentation.views.web_views

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Hands each page event to the listener set for it. */
open class BaseWebViewClient : WebViewClient() {
    private var overrideUrlLoading: ((WebView, String) -> Boolean)? = null
    private var pageStarted: ((WebView, String) -> Unit)? = null
    private var pageFinished: ((WebView, String) -> Unit)? = null
    private var receivedSslError: ((SslErrorHandler, SslError) -> Unit)? = null
    private var receivedError: ((WebResourceRequest, WebResourceError) -> Unit)? = null

    fun setOverrideUrlLoading(listener: (WebView, String) -> Boolean) {
        overrideUrlLoading = listener
    }

    fun setPageStarted(listener: (WebView, String) -> Unit) {
        pageStarted = listener
    }

    fun setPageFinished(listener: (WebView, String) -> Unit) {
        pageFinished = listener
    }

    fun setReceivedSslError(listener: (SslErrorHandler, SslError) -> Unit) {
        receivedSslError = listener
    }

    fun setReceivedError(listener: (WebResourceRequest, WebResourceError) -> Unit) {
        receivedError = listener
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        overrideUrlLoading?.invoke(view, request.url.toString()) ?: false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        pageStarted?.invoke(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        pageFinished?.invoke(view, url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        receivedSslError?.invoke(handler, error) ?: super.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        receivedError?.invoke(request, error)
    }
}
