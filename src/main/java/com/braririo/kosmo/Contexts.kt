/*
 * Non-extension forms of the Context helpers, which take the Context as an argument.
 */
package com.braririo.kosmo

import android.content.Context
import androidx.annotation.StringRes

fun string(context: Context, @StringRes id: Int): String = context.getString(id)

fun getDeviceType(context: Context): String = context.getDeviceType()
