package com.braririo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: the README's start command (`mvn test -Dtest=HomeScreenLauncher`). Robolectric stands
 * in for the device: the app starts from its manifest, HomeActivity opens, and what the screen shows
 * is printed.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenLauncher {
    @Test
    fun start() {
        // get() returns the activity after setup and a 2-second idle, so the splash has finished.
        val home = startHome().get()
        println("=== ${app.getString(home.applicationInfo.labelRes)}: the home screen shows")
        show(home.window.decorView, "")
    }

    private fun show(view: View, indent: String) {
        // Hidden views and all their children are skipped.
        if (!view.isShown) return
        // An id of 0 or below means no id. Ids with no resource name give nothing instead of
        // throwing.
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" }.orEmpty()
        // Only views with an id or text are printed, but their children are still walked, two more
        // spaces deeper per level.
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}$id$text")
        (view as? ViewGroup)?.children?.forEach { show(it, "$indent  ") }
    }
}
