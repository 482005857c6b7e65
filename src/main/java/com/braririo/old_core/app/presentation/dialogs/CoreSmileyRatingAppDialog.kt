/*
 * A dialog with five mood buttons and a close button. The init block wires each button to one
 * SmileyListener callback, and answer makes every button run its callback and then dismiss the
 * dialog.
 */
package com.braririo.old_core.app.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import com.braririo.oldCore.R

/** Asks how the user likes the app; each answer goes to [listener] and closes the dialog. */
class CoreSmileyRatingAppDialog(context: Context, listener: SmileyListener) : Dialog(context) {

    interface SmileyListener {
        fun onClickVeryDissatisfied()
        fun onClickDissatisfied()
        fun onClickNeutral()
        fun onClickSatisfied()
        fun onClickVerySatisfied()
        fun onClickClose()
    }

    init {
        setContentView(R.layout.dialog_smiley_rating)
        answer(R.id.btnVeryDissatisfied, listener::onClickVeryDissatisfied)
        answer(R.id.btnDissatisfied, listener::onClickDissatisfied)
        answer(R.id.btnNeutral, listener::onClickNeutral)
        answer(R.id.btnSatisfied, listener::onClickSatisfied)
        answer(R.id.btnVerySatisfied, listener::onClickVerySatisfied)
        answer(R.id.btnCloseRating, listener::onClickClose)
    }

    /**
     * Runs only when the dialog is cancelled, not on the dismiss that follows a button tap.
     */
    fun setCancelListener(listener: () -> Unit) = setOnCancelListener { listener() }

    /**
     * The callback runs before dismiss, so it still sees the dialog showing.
     */
    private fun answer(@IdRes id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener {
        action()
        dismiss()
    }
}
