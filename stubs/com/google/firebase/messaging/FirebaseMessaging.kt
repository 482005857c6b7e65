// Stand-in for the Firebase Cloud Messaging SDK (not available here): gives the install a push
// token of its own, kept in private preferences. Not Google's code.
package com.google.firebase.messaging

import android.content.Context
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    /** The install's push token: created once, then the same across calls and restarts. */
    fun getToken(): String = synchronized(FirebaseMessaging::class.java) {
        val preferences = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
        preferences.getString("token", null) ?: ("fcm-" + UUID.randomUUID()).also { token ->
            preferences.edit().putString("token", token).commit()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseMessaging = FirebaseMessaging(context.applicationContext)
    }
}
