package com.braririo.core_base.app.data.sharedPreferences

interface SharedPreferenceManager {
    /** True until the first launch has been counted. */
    val isFirstTimeLaunch: Boolean

    /** Forgets the per-session API flags, so each start asks the API again. */
    fun resetApiFlags()
}
