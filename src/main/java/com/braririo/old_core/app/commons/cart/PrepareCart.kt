/*
 * Paints the cart widgets from CartManager.totalProducts as read at the time of the call. Nothing
 * observes the count afterwards, so the function must run again whenever the count changes.
 */
package com.braririo.old_core.app.commons.cart

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

/**
 * Binds the toolbar cart to [CartManager]'s count: the colours and badge of the empty or the
 * filled cart, the count (hidden at zero unless [showEmptyCount]), and a tap on the receiver that
 * reports the count.
 */
fun ViewGroup.prepareCart(
    activity: Activity,
    @IdRes layoutId: Int,
    @IdRes imgCartId: Int,
    @IdRes tvTotalId: Int,
    @ColorRes layoutBackgroundEmpty: Int,
    @ColorRes layoutBackgroundFull: Int,
    @ColorRes imageBackgroundEmpty: Int,
    @ColorRes imageBackgroundFull: Int,
    @ColorRes textColorEmpty: Int,
    @ColorRes textColorFull: Int,
    @DrawableRes badgeEmpty: Int,
    @DrawableRes badgeFull: Int,
    @ColorRes imageTintEmpty: Int,
    @ColorRes imageTintFull: Int,
    @ColorRes badgeTint: Int,
    showEmptyCount: Boolean,
    onClick: (totalCart: Int) -> Unit
) {
    // The click handler reads the count again, so a tap can report a newer total than the views
    // show.
    val total = CartManager.totalProducts
    val full = total > 0
    // One flag picks every colour pair; for example, a total of 3 picks the filled colours and 0
    // picks the empty ones.
    fun color(@ColorRes empty: Int, @ColorRes filled: Int) = ContextCompat.getColor(activity, if (full) filled else empty)

    // Ids are looked up in the activity, not in this ViewGroup; an id missing there gives null and
    // the call throws.
    activity.findViewById<View>(layoutId).setBackgroundColor(color(layoutBackgroundEmpty, layoutBackgroundFull))
    activity.findViewById<ImageView>(imgCartId).apply {
        setBackgroundColor(color(imageBackgroundEmpty, imageBackgroundFull))
        setColorFilter(color(imageTintEmpty, imageTintFull))
    }
    activity.findViewById<TextView>(tvTotalId).apply {
        text = total.toString()
        setTextColor(color(textColorEmpty, textColorFull))
        setBackgroundResource(if (full) badgeFull else badgeEmpty)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, badgeTint))
        // For example, a total of 0 hides the count unless showEmptyCount is set, in which case
        // "0" is shown.
        visibility = if (full || showEmptyCount) View.VISIBLE else View.GONE
    }
    setOnClickListener { onClick(CartManager.totalProducts) }
}
