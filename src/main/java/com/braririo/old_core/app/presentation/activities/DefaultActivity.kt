/*
 * Sets the subclass's layout as the content view in onCreate, then calls the subclass's setup;
 * lazyOn defers view lookups.
 */
package com.braririo.old_core.app.presentation.activities

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/** Shows [getActivityLayout] and then runs [setup]. */
abstract class DefaultActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getActivityLayout(): Int

    abstract fun setup()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getActivityLayout())
        setup()
    }

    /**
     * The lookup runs on first access and the result is kept, so touch the view only from setup
     * onward.
     */
    fun <T : View> lazyOn(@IdRes id: Int): Lazy<T> = lazy { findViewById<T>(id) }
}
