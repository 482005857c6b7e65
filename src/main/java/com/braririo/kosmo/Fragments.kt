/*
 * Returns the fragment's fully qualified runtime class name, so subclasses give their own.
 */
package com.braririo.kosmo

import androidx.fragment.app.Fragment

fun Fragment.fragmentName(): String = javaClass.name
