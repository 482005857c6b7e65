package com.braririo.app.presentation.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.braririo.app.R
import com.braririo.kosmo.delay

/** Shows "your cart is empty" in [root], under [anchor], for two seconds. */
fun showTooltipEmptyCart(root: ViewGroup, anchor: View) {
    val location = IntArray(2).also(anchor::getLocationInWindow)
    val rootLocation = IntArray(2).also(root::getLocationInWindow)
    val tooltip = TextView(root.context).apply {
        setText(R.string.empty_cart)
        setBackgroundResource(R.color.black_87)
        setTextColor(root.context.getColor(R.color.white_100))
        setPadding(24, 16, 24, 16)
        x = (location[0] - rootLocation[0]).toFloat()
        y = (location[1] - rootLocation[1] + anchor.height).toFloat()
    }
    root.addView(tooltip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    delay(2000) { root.removeView(tooltip) }
}

fun showTooltipEmptyCart(activity: Activity, root: ViewGroup, anchor: View) {
    if (!activity.isFinishing) showTooltipEmptyCart(root, anchor)
}
