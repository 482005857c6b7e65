package com.braririo.app.presentation.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** One page of the first-run tutorial: its title. */
class TutorialPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(requireArguments().getInt(KEY_TITLE))
            gravity = Gravity.CENTER
            textSize = 22f
            setPadding(48, 48, 48, 48)
        }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"

        fun newInstance(@StringRes title: Int) = TutorialPageFragment().apply { arguments = bundleOf(KEY_TITLE to title) }
    }
}
