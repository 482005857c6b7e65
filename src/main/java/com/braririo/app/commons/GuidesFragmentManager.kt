package com.braririo.app.commons

import android.content.Context
import androidx.fragment.app.Fragment
import com.braririo.app.R
import com.braririo.app.presentation.fragments.TutorialPageFragment
import com.braririo.kosmo.boolean
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GuidesFragmentManager @Inject constructor(@ApplicationContext private val context: Context) {

    /** One tutorial page per tab of the home screen, in the order of its bottom bar. */
    fun getTutorialFragments(): List<Fragment> = listOfNotNull(
        R.string.tutorial_title_page_1,
        R.string.tutorial_title_page_2,
        R.string.tutorial_title_page_3.takeIf { context.boolean(R.bool.has_transfers) },
        R.string.tutorial_title_page_4,
        R.string.tutorial_title_page_5
    ).map { TutorialPageFragment.newInstance(it) }
}
