package com.braririo.app.presentation.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.braririo.app.R

/** Explains the favourites list the first time one is added; a tap closes it. */
class InfoFavouriteView(context: Context) : AppCompatTextView(context) {
    init {
        setText(R.string.info_favourite)
        setBackgroundResource(R.color.colorBraririo)
        setTextColor(context.getColor(R.color.white_100))
        setPadding(48, 48, 48, 48)
        layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { gravity = Gravity.BOTTOM }
        setOnClickListener { (parent as? ViewGroup)?.removeView(this) }
    }
}
