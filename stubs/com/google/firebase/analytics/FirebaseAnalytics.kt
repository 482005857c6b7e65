// Stand-in for the Firebase Analytics SDK (not available here): keeps the events in the device
// log. Not Google's code.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.WeakHashMap

@Suppress("UNUSED_PARAMETER")
class FirebaseAnalytics private constructor(context: Context) {

    @Volatile
    private var userId: String? = null

    fun setUserId(id: String?) {
        userId = id
        Log.i(TAG, "userId $id")
    }

    /** Logs "event <name> <key=value,...>" with the keys sorted, plus " userId=<id>" once set. */
    @Suppress("DEPRECATION")
    fun logEvent(name: String, params: Bundle?) {
        val values = if (params == null) "" else params.keySet().sorted().joinToString(",") { key -> "$key=${params.get(key)}" }
        val user = userId?.let { " userId=$it" }.orEmpty()
        // Events go only to the device log here; the real SDK uploads them to Firebase.
        Log.i(TAG, "event $name $values$user")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instances = WeakHashMap<Context, FirebaseAnalytics>()

        /** One instance per application context. */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics {
            val appContext = context.applicationContext
            return synchronized(instances) {
                instances.getOrPut(appContext) { FirebaseAnalytics(appContext) }
            }
        }
    }
}
