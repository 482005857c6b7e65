/*
 * Writes to Android's Log under one shared tag, except the two-argument d, which uses the caller's
 * tag. isDebug gates the d and i calls.
 */
package com.braririo.trackErrors.logger

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/** d and i print only after setup(true); w and e always print. */
@Singleton
class LoggerImpl @Inject constructor() : Logger {

    /**
     * Stays false until setup is called, so debug and info messages logged earlier are dropped.
     */
    private var isDebug = false

    override fun setup(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    override fun w(t: Throwable) {
        Log.w(TAG, t.message, t)
    }

    override fun d(msg: String) {
        if (isDebug) Log.d(TAG, msg)
    }

    override fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    override fun i(msg: String) {
        if (isDebug) Log.i(TAG, msg)
    }

    override fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }

    private companion object {
        const val TAG = "Braririo"
    }
}
