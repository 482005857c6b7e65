/*
 * Guide variant of the activities filters screen. It shares ListActivitiesViewModel with its host,
 * gets fragment-manager behaviour by delegation to CoreCustomFragmentManagerImpl, and closes by
 * changing views in HomeActivity.
 */
package com.braririo.modules.main.presentation.activities

import com.braririo.activities.modules.listActivities.presentation.listActivities.viewModels.ListActivitiesViewModel
import com.braririo.coreActivities.databinding.FragmentFiltersActivitiesBinding
import com.braririo.coreActivities.presentation.FiltersActivitiesFragment
import com.braririo.core_base.commons.lifecycle.CoreCustomFragmentManager
import com.braririo.core_base.commons.lifecycle.CoreCustomFragmentManagerImpl
import com.braririo.kosmo.gone
import com.braririo.kosmo.visible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FiltersActivitiesFragment::class)
internal class GuideFiltersActivitiesFragment: Hilt_GuideFiltersActivitiesFragment<FragmentFiltersActivitiesBinding, ListActivitiesViewModel>(), CoreCustomFragmentManager by CoreCustomFragmentManagerImpl() {

    override val viewModelClass: Class<ListActivitiesViewModel>
        get() = ListActivitiesViewModel::class.java

    override fun getViewBinding(): FragmentFiltersActivitiesBinding = FragmentFiltersActivitiesBinding.inflate(layoutInflater)

    override fun onBecomeVisible() {
        // setupView is called from onBecomeVisible, so the view is set up again each time that
        // callback fires.
        setupView()
    }

    override fun isSameViewModelAsActivity(): Boolean = true

    override fun onClickImgBackToolbar() {
        // The toolbar back arrow closes the screen the same way as the see-activities action.
        onClickSeeActivities()
    }

    // Hides the filters container in the hosting HomeActivity and shows its app bar again
    override fun onClickSeeActivities() {
        (activity as? HomeActivity)?.binding?.run {
            // Because of the as? cast and the ?. calls, nothing happens when the host is not
            // HomeActivity or its binding is null.
            containerHomeFiltersListActivities.gone()
            appBarLayout.visible()
        }
    }
}
