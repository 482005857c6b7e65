/*
 * Logging contract with a debug switch and warn, debug, info and error calls.
 */
package com.braririo.trackErrors.logger

interface Logger {
    fun setup(isDebug: Boolean)
    fun w(t: Throwable)
    fun d(msg: String)
    fun d(tag: String, msg: String)
    fun i(msg: String)
    fun e(t: Throwable)
}
