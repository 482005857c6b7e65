package com.braririo.kosmo

import android.os.Handler
import android.os.Looper

/** Runs [action] on the main thread after [millis]. */
fun delay(millis: Long, action: () -> Unit) {
    // No handle is returned, so a posted action cannot be cancelled later.
    Handler(Looper.getMainLooper()).postDelayed(action, millis)
}
