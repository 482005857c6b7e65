/*
 * An image view that shows the on or off favourite drawable and keeps isSelected in step with the
 * same state.
 */
package com.braririo.old_core.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.braririo.oldCore.R

/** Heart that shows whether an item is a favourite. */
class ImageFavouriteView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setFavourite(isFavourite: Boolean) {
        isSelected = isFavourite
        setImageResource(if (isFavourite) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off)
    }

    /**
     * Overload that takes a plain function; the clicked view is not passed on to it.
     */
    fun setOnClickListener(listener: () -> Unit) = super.setOnClickListener { listener() }
}
