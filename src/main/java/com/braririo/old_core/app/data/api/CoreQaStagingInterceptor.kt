package com.braririo.old_core.app.data.api

import okhttp3.Interceptor
import okhttp3.Response

/** QA and staging builds (package suffix ".qa" / ".staging") tell the API which environment they are. */
class CoreQaStagingInterceptor(private val appPackageName: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The suffix must follow a dot, e.g. "app.qa" → "qa" but "appqa" → none; other builds send
        // no header.
        val environment = listOf("qa", "staging").firstOrNull { appPackageName.endsWith(".$it") }
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Environment", environment).build())
    }
}
