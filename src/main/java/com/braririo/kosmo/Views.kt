package com.braririo.kosmo

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE with the alpha reset to 1, undoing a faded-out state. */
fun View.show() {
    visibility = View.VISIBLE
    alpha = 1f
}

fun View.showFastAnimated() {
    // Alpha is set to 0 before the view becomes VISIBLE, so no frame is drawn at full opacity.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(150L).start()
}

fun View.goneFastAnimated() {
    // A view that is already hidden goes GONE at once, without a fade.
    if (visibility != View.VISIBLE) {
        visibility = View.GONE
        return
    }
    val view = this
    // The view becomes GONE only once the fade ends. Alpha is left at 0, which show() resets.
    animate().alpha(0f).setDuration(150L).withEndAction { view.visibility = View.GONE }.start()
}

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** Runs [action] once the view has a measured height, unless [activity] is finishing by then. */
fun View.secureWaitForHeight(activity: Activity, action: () -> Unit) {
    // If the view is already measured, action runs at once without checking the activity.
    if (height > 0) {
        action()
        return
    }
    val view = this
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener stays attached until both conditions hold, so action runs at most once.
            if (view.height > 0 && !activity.isFinishing) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}

/** INVISIBLE rather than GONE, so hidden views keep their measured positions. */
fun List<View>.visibilityBy(condition: () -> Boolean) {
    val visibility = if (condition()) View.VISIBLE else View.INVISIBLE
    forEach { it.visibility = visibility }
}
