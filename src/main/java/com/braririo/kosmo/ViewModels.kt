package com.braririo.kosmo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Uses the activity's default factory (Hilt's in a Hilt activity). */
inline fun <reified VM : ViewModel> ComponentActivity.lazyViewModel(): Lazy<VM> =
    lazy { ViewModelProvider(this)[VM::class.java] }
