/*
 * While offline, this makes each request cache-only and accepts entries up to seven days stale,
 * and OkHttp answers a cache miss with a 504 instead of using the network. Requests made while
 * online pass through unchanged.
 */
package com.braririo.core_base.data.api.interceptors

import com.braririo.core_base.commons.network.CoreNetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/** While offline, answers from the cache with responses up to a week old. */
class CacheControlOfflineInterceptor(private val networkUtils: CoreNetworkUtils) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!networkUtils.isConnected()) {
            request = request.newBuilder()
                .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build())
                .build()
        }
        return chain.proceed(request)
    }
}
