// Stand-in for the Google Places SDK (the served versions lack Places.initialize(Context, String)):
// only keeps the application context and the API key. Not Google's code.
package com.google.android.libraries.places.api

import android.content.Context

object Places {

    @Volatile
    private var context: Context? = null

    @Volatile
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        require(apiKey.isNotBlank()) { "Places API key must not be blank" }
        this.context = context.applicationContext
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null
}
