/*
 * Shortcuts for reading resources from a Context, plus a coarse device class taken from the screen
 * size.
 */
package com.braririo.kosmo

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.BoolRes
import androidx.annotation.StringRes

fun Context.string(@StringRes id: Int): String = getString(id)

fun Context.boolean(@BoolRes id: Int): Boolean = resources.getBoolean(id)

fun Context.getDeviceType(): String {
    // The mask keeps only the size bits. Large and xlarge give "tablet"; small, normal and
    // undefined give "phone".
    val size = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
}
