package com.braririo.app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** View binding of `view_cart_toolbar.xml` (written by hand: the build has no view binding generator). */
class ViewCartToolbarBinding private constructor(private val rootView: FrameLayout, val containerItemCartBadge: FrameLayout) :
    ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        /** The root is the badge container itself (an `<include>` may give it another id). */
        fun bind(view: View): ViewCartToolbarBinding = ViewCartToolbarBinding(view as FrameLayout, view)
    }
}
