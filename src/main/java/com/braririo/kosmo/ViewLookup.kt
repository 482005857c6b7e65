/*
 * Typed findViewById shortcuts that take the id as an argument or as the receiver and search
 * either an Activity or a View.
 */
package com.braririo.kosmo

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

fun <T : View> of(@IdRes id: Int, activity: Activity): T = activity.findViewById(id)

fun <T : View> Int.of(view: View): T = view.findViewById(this)

fun <T : View> Int.on(activity: Activity): T = activity.findViewById(this)

fun <T : View> Int.on(view: View): T = view.findViewById(this)
