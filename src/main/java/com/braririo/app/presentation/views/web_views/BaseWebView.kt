package com.braririo.app.presentation.views.web_views

import android.content.Context
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Setup runs from every constructor, so getWebClient and getChromeClient are called while the
 * superclass is still being built, before subclass property initialisers have run.
 */
abstract class BaseWebView : WebView {
    private var webViewClient: BaseWebViewClient? = null
    private var chromeClient: BaseWebViewChromeClient? = null

    constructor(context: Context) : super(context) {
        this.setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.setup()
    }

    /**
     * Overrides must call super.setup(), or the clients stay null and the listener setters below
     * do nothing.
     */
    protected open fun setup() {
        this.enabledJavaScript()
        this.setAppUserAgent()
        // Both clients are fetched before they are attached, because the setters below need the
        // instances stored in webViewClient and chromeClient.
        this.obtainWebViewClient()
        this.obtainChromeClient()
        this.setWebViewClient(this.webViewClient!!)
        this.setChromeClient(this.chromeClient!!)
        this.enableDebugMode()
    }

    /**
    Please, add custom configurations on setup before the call to `super`
    Example:
    ``` kotlin
    override fun setup() {
    // Do your stuff
        super.setup()
    }
    ```
     */

    /**
     * Activa el JavaScript en la WebView.
     * Permite que JS abra ventanas automáticamente.
     */
    private fun enabledJavaScript() {
        // Lets pages open windows from script without a user gesture; the Chrome client is what
        // receives those requests.
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * User-Agent para entender a la aplicación, añade la versión, a modo de control extra.
     */
    private fun setAppUserAgent() {
        settings.userAgentString =
            "braririo-android-app/5.4.7-build.1407/com.braririo.pekin"

    }

    /**
     * Obtiene el cliente web de la subclase.
     */
    private fun obtainWebViewClient() {
        webViewClient = this.getWebClient()
    }

    /**
     * Obtiene el cliente Chrome de la subclase.
     */
    private fun obtainChromeClient() {
        chromeClient = this.getChromeClient()
    }

    /**
     * Establece el cliente Chrome de la WebView.
     */
    private fun setChromeClient(chromeClient: BaseWebViewChromeClient) {
        setWebChromeClient(chromeClient)
    }


    /**
     * Obtiene la configuración de gestión del cliente Web, necesario
     */
    protected abstract fun getWebClient(): BaseWebViewClient

    /**
     * Obtiene la configuración de gestión del cliente Chrome
     */
    protected abstract fun getChromeClient(): BaseWebViewChromeClient

    /**
     * Sobreescribe el método `shouldOverrideUrl` del cliente web personalizado
     */
    fun setShouldOverrideUrlLoadingListener(overrideUrlLoading: (WebView, String) -> Boolean) {
        // The safe call makes this a silent no-op if setup did not store a web client.
        webViewClient?.setOverrideUrlLoading(overrideUrlLoading)
    }

    fun setOnPageStartedListener(pageStarted: (WebView, String) -> Unit) {
        webViewClient?.setPageStarted(pageStarted)
    }

    fun setOnPageFinishedListener(pageFinished: (WebView, String) -> Unit) {
        webViewClient?.setPageFinished(pageFinished)
    }

    fun setOnReceiveSslErrorListener(receivedSslError: (SslErrorHandler, SslError) -> Unit) {
        webViewClient?.setReceivedSslError(receivedSslError)
    }

    fun setOnReceiveErrorListener(receivedError: (WebResourceRequest, WebResourceError) -> Unit) {
        webViewClient?.setReceivedError(receivedError)
    }

    /**
     * No activa la depuración de la WebView.
     */
    private fun enableDebugMode() {
    }

    /**
     * @deprecated For now, better don't use, please ignore totally.
     *
     * Establece la configuración de la WebView
     */
    @Deprecated("")
    fun init(client: BaseWebViewClient) {
        // Applies only the settings steps; the client argument and both client fetches are left
        // out here.
        this.enabledJavaScript()
        this.setAppUserAgent()
        this.enableDebugMode()
    }

}
