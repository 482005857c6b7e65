package com.braririo.newApp.commons.sharedPreferences

import android.content.Context
import com.braririo.core_base.app.data.sharedPreferences.SharedPreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The app's preferences, in the "PrefsBraririo" file. */
@Singleton
class GuidesSharedPreferencesManager @Inject constructor(@ApplicationContext context: Context) : SharedPreferenceManager {

    private val preferences = context.getSharedPreferences("PrefsBraririo", Context.MODE_PRIVATE)
    /**
     * API flags sit in their own file, so resetApiFlags clears them without touching
     * "PrefsBraririo".
     */
    private val apiFlags = context.getSharedPreferences("ApiFlags", Context.MODE_PRIVATE)

    /**
     * True only until updateLaunches first runs, because the stored count defaults to 1.
     */
    override val isFirstTimeLaunch: Boolean
        get() = getLaunchesAmount() == 1

    /**
     * Defaults to true until something is stored.
     */
    var isFirstTimeFavourite: Boolean
        get() = preferences.getBoolean(KEY_FIRST_FAVOURITE, true)
        set(value) = preferences.edit().putBoolean(KEY_FIRST_FAVOURITE, value).apply()

    /**
     * Null until a token is stored.
     */
    var fcmToken: String?
        get() = preferences.getString(KEY_FCM_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_FCM_TOKEN, value).apply()

    override fun resetApiFlags() = apiFlags.edit().clear().apply()

    /** Set once the user has answered the rating dialog ("neverRate"). */
    fun isAppRatedByUser() = preferences.getBoolean(KEY_NEVER_RATE, false)

    /** The number of the current launch (1 on the first) until [updateLaunches] counts it. */
    fun getLaunchesAmount() = preferences.getInt(KEY_LAUNCHES, 1)

    /**
     * Raises the count by one each call, so after the first call (1 → 2) the launch is no longer
     * the first.
     */
    fun updateLaunches() = preferences.edit().putInt(KEY_LAUNCHES, getLaunchesAmount() + 1).apply()

    private companion object {
        const val KEY_NEVER_RATE = "neverRate"
        const val KEY_LAUNCHES = "launches"
        const val KEY_FIRST_FAVOURITE = "firstTimeFavourite"
        const val KEY_FCM_TOKEN = "fcmToken"
    }
}
