package com.braririo.kosmo

import android.content.Context

object Kosmo {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        // The application context is kept, so no activity is held past its life.
        this.context = context.applicationContext
    }

    /**
     * True only when Espresso is on the classpath (an instrumented run); Robolectric runs are not
     * "test" by this rule.
     */
    fun isTest(): Boolean = try {
        Class.forName("androidx.test.espresso.Espresso")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
