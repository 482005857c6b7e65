package com.braririo.coreActivities.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.braririo.coreActivities.R

/** View binding of `fragment_filters_activities.xml` (written by hand: the build has no view binding generator). */
class FragmentFiltersActivitiesBinding private constructor(private val rootView: LinearLayout) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentFiltersActivitiesBinding(inflater.inflate(R.layout.fragment_filters_activities, null, false) as LinearLayout)
    }
}
