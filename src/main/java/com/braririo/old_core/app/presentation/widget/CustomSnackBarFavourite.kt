package com.braririo.old_core.app.presentation.widget

import android.view.View
import com.braririo.oldCore.R
import com.google.android.material.snackbar.Snackbar

/**
 * Each call makes and shows a new snackbar for a short time; earlier ones are not dismissed here.
 */
object CustomSnackBarFavourite {
    /** [wasFavourite] is the item's state before the tap: true means it has just been removed. */
    fun show(parent: View, wasFavourite: Boolean) = Snackbar.make(
        parent,
        if (wasFavourite) R.string.favourite_removed else R.string.favourite_added,
        Snackbar.LENGTH_SHORT
    ).show()
}
