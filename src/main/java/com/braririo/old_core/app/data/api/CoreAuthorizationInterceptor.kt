package com.braririo.old_core.app.data.api

import android.content.Context
import com.braririo.kosmo.Kosmo
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the signed-in user's token, kept by the sign-in screens in the "auth" preferences. */
class CoreAuthorizationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a stored or removed token applies at once. Without a token the
        // request goes out unchanged.
        val token = Kosmo.context.getSharedPreferences("auth", Context.MODE_PRIVATE).getString("token", null)
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
