/*
 * Shows a Hilt-injected activities list with a fixed city slug, opens a filters flow inside the
 * home screen, and routes results from launched screens. Opening filters swaps the app bar for a
 * nested navigation container; successful results go to the cart unless they flag book-more or a
 * favourite change.
 */
package com.braririo.modules.main.presentation.fragments

import android.app.Activity
import android.content.Intent
import com.braririo.activities.modules.listActivities.presentation.listActivities.CoreListActivitiesFragment
import com.braririo.app.R
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.kosmo.string
import com.braririo.kosmo.gone
import com.braririo.kosmo.visible
import com.braririo.modules.main.presentation.activities.HomeActivity
import com.braririo.old_core.app.CoreManager
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CoreListActivitiesFragment::class)
class ListActivitiesFragment: Hilt_ListActivitiesFragment() {

    /**
     * The city slug comes from a string resource, not from fragment arguments.
     */
    override fun getCitySlugFromArgs(): String = requireContext().string(R.string.city_name_search)

    override fun setupView() {
        super.setupView()
    }

    override fun navigateFilters() {
        (activity as? HomeActivity)?.let { activity ->

            val navController = activity.findNavController(R.id.filtersListActivities)

            // The start destination is set before assigning the graph, so the container opens on
            // the filters fragment.
            val navGraph = navController.navInflater
                .inflate(R.navigation.navigation_graph_home_filters_activities)
            navGraph.setStartDestination(R.id.fragmentFiltersActivities)

            navController.graph = navGraph

            // Nothing in this class restores the app bar after this.
            activity.binding.containerHomeFiltersListActivities.visible()
            activity.binding.appBarLayout.gone()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only non-OK results reach super; OK results stop here even when nothing matches.
        if (resultCode == Activity.RESULT_OK) {
            if (isRequestBookMore(data)) {
                // Book-more results need no further handling here
            } else if (isNavigateToCart(requestCode, data)) {

                // Falls back to the fragment's context when the host is not a HomeActivity.
                val context = (activity as? HomeActivity) ?: requireContext()
                CoreManager.navigator.navigateToCart(context)
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    private fun isNavigateToCart(requestCode: Int, data: Intent?): Boolean {
        // Example: the cart request code with KEY_ACTIVITY_FAV_CHANGED true gives false, so the
        // cart is not opened.
        return isNotFavouriteChanged(data) && (containsNavigateToCart(data) || requestCode == CoreNavigatorRequestCode.REQUEST_NAVIGATE_TO_CART.value)
    }

    private fun isRequestBookMore(data: Intent?): Boolean =
        data?.getBooleanExtra("KEY_BOOK_MORE", false)?: false


    @Suppress("RedundantIf")
    private fun containsNavigateToCart(data: Intent?): Boolean {
        if (data != null && data.extras != null && data.extras!!.getBoolean("KEY_NAVIGATE_TO_CART", false)) {
            return true
        } else {
            return false
        }
    }

    /**
     * Null data or missing extras count as not changed.
     */
    private fun isNotFavouriteChanged(data: Intent?) = !(data != null && data.extras != null && data.extras?.getBoolean("KEY_ACTIVITY_FAV_CHANGED", false) == true)
}
