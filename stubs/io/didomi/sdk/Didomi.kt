// Stand-in for the Didomi consent (cookies) SDK (not available here): asks once with a plain
// dialog and keeps the answer in private preferences. Not Didomi's code.
package io.didomi.sdk

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

class Didomi private constructor() {

    /** Shows the cookie notice until the user has agreed or disagreed once. */
    fun setupUI(activity: FragmentActivity) {
        val preferences = activity.application.getSharedPreferences("didomi_consent", Context.MODE_PRIVATE)
        if (preferences.getBoolean("answered", false)) return
        // A plain dialog here, not Didomi's configured consent notice.
        AlertDialog.Builder(activity)
            .setTitle("Cookies")
            .setMessage("We use cookies to improve the app.")
            .setPositiveButton("Agree") { _, _ ->
                preferences.edit().putBoolean("answered", true).putBoolean("agreed", true).apply()
            }
            .setNegativeButton("Disagree") { _, _ ->
                preferences.edit().putBoolean("answered", true).putBoolean("agreed", false).apply()
            }
            .show()
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
