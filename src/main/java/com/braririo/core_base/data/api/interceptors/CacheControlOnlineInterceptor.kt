package com.braririo.core_base.data.api.interceptors

import com.braririo.core_base.commons.network.CoreNetworkUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Network interceptor: while online, lets the cache keep each response for a minute. */
class CacheControlOnlineInterceptor(private val networkUtils: CoreNetworkUtils) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // While offline, the response keeps the headers the server sent.
        if (!networkUtils.isConnected()) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=60")
            .build()
    }
}
