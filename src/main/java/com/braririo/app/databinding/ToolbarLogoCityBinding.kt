package com.braririo.app.databinding

import android.view.View
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.braririo.app.R

/** View binding of `toolbar_logo_city.xml` (written by hand: the build has no view binding generator). */
class ToolbarLogoCityBinding private constructor(private val rootView: RelativeLayout, val containerCartToolbar: ViewCartToolbarBinding) :
    ViewBinding {

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarLogoCityBinding =
            ToolbarLogoCityBinding(view as RelativeLayout, ViewCartToolbarBinding.bind(view.findViewById(R.id.containerCartToolbar)))
    }
}
