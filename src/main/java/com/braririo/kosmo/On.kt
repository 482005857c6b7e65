/*
 * Finds a child view by id, typed as the caller expects.
 */
package com.braririo.kosmo

import android.view.View
import androidx.annotation.IdRes

fun <T : View> on(@IdRes id: Int, view: View): T = view.findViewById(id)
