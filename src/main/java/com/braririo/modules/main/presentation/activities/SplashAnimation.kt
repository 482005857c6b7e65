package com.braririo.modules.main.presentation.activities

import android.view.View
import android.widget.TextView

/**
 * Moves this (the big logo centred in the toolbar) onto [logo] while [cityName] fades out, then
 * hides both and reveals [logo] and [city]. Positions are read when the animation is started.
 */
fun TextView.performCenterToEndAnimation(
    duration: Long,
    startDelay: Long,
    cityName: TextView,
    logo: TextView,
    city: TextView,
    onFinish: () -> Unit
) {
    val animated = this
    cityName.animate()
        .alpha(0f)
        .setStartDelay(startDelay)
        .setDuration(duration)
        .start()
    animated.animate()
        .translationXBy(logo.x - animated.x)
        .setStartDelay(startDelay)
        .setDuration(duration)
        .withEndAction {
            // Runs only when the animation ends; a cancelled animation skips these changes and
            // onFinish.
            animated.visibility = View.GONE
            cityName.visibility = View.GONE
            logo.visibility = View.VISIBLE
            city.visibility = View.VISIBLE
            onFinish()
        }
        .start()
}
