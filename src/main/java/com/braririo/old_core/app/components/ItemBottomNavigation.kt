package com.braririo.old_core.app.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One item of [CustomBottomNavigation]; [position] is the pager page it opens (its place in the bar when unset). */
data class ItemBottomNavigation(
    val tag: String,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val position: Int = NO_POSITION,
    val visible: Boolean = true
) {
    companion object {
        /**
         * Means unset: the item's index among visible items is used instead.
         */
        const val NO_POSITION = -1
    }
}
