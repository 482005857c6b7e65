package com.braririo.old_core.app.data.api

import com.braririo.old_core.app.commons.coreLanguageUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's language, user agent and device id with every request (and marks debug builds). */
class CoreAcceptLanguageHeaderInterceptor(
    private val isDebug: Boolean,
    private val userAgent: String,
    private val deviceUserId: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already on the request; the language is read again for every
        // request.
        val request = chain.request().newBuilder()
            .header("Accept-Language", coreLanguageUtils.currentLanguage)
            .header("User-Agent", userAgent)
            .header("Device-Id", deviceUserId)
        // Only debug builds add the Debug header; other builds leave it out.
        if (isDebug) request.header("Debug", "true")
        return chain.proceed(request.build())
    }
}
