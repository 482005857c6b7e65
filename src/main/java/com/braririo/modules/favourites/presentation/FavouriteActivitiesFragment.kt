/*
 * Shows the user's favourite activities in a list, built on a generic favourites base fragment,
 * and switches between loading, list and empty states from the shared toggle view model's
 * favourites stream. Tapping a row opens that activity's details and waits for a result. Tapping
 * its heart toggles the favourite through the view model and shows either a one-time info view or
 * a snackbar. A second view model reports whether the user is favouriting for the first time, and
 * that answer is cached in a flag read on each heart tap.
 */
package com.braririo.modules.favourites.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.braririo.app.R
import com.braririo.app.commons.oldOldAppNavigator
import com.braririo.app.presentation.views.InfoFavouriteView
import com.braririo.coreBase.R as CoreBaseR
import com.braririo.kosmo.of
import com.braririo.kosmo.string
import com.braririo.modules.favourites.domain.IsFirstTimeFavouriteViewModel
import com.braririo.modules.favourites.domain.ToggleFavouriteActivityViewModel
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.components.lazyViewModel
import com.braririo.old_core.app.components.observe
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.app.domain.models.Status
import com.braririo.old_core.app.presentation.widget.CustomSnackBarFavourite
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.data.db.CoreUserFavorites
import com.braririo.old_core.modules.favourites.presentation.CoreFavouritesFragment
import com.braririo.old_core.modules.location_activity.data.CoreLocationActivityModel

class FavouriteActivitiesFragment : CoreFavouritesFragment<LocalActivityModel, ToggleFavouriteActivityViewModel, FavouriteActivitiesAdapter>() {

    companion object {
        fun newInstance(): FavouriteActivitiesFragment {
            return FavouriteActivitiesFragment()
        }
    }

    /**
     * Assigned only in initAdapter, so any read before that call throws.
     */
    override lateinit var adapter: FavouriteActivitiesAdapter

    /**
     * Each view is looked up on first access through requireView(), so it must only be touched
     * once the fragment's view exists; the first lookup is then cached.
     */
    override val containerFavourites: CoordinatorLayout by lazy { R.id.containerFavourites.of<CoordinatorLayout>(requireView()) }
    override val nestedEmptyFavourites: ViewGroup by lazy { R.id.nestedEmptyFavourites.of<ViewGroup>(requireView()) }
    override val recyclerFavourites: RecyclerView by lazy { R.id.recyclerFavourites.of<RecyclerView>(requireView()) }
    override val swipeFavourites: SwipeRefreshLayout by lazy { R.id.swipeFavourites.of<SwipeRefreshLayout>(requireView()) }
    private val tvWithoutFavouritesExtended: TextView by lazy { R.id.tvWithoutFavouritesExtended.of<TextView>(requireView()) }
    override val btnEmpty: Button by lazy { R.id.btnEmpty.of<Button>(requireView()) }
    /**
     * Scoped to the host activity, so this fragment and the activity share one instance and one
     * favourites stream.
     */
    override val toggleFavouriteViewModel: ToggleFavouriteActivityViewModel by activityViewModels()

    /**
     * Stays false until the first-time view model emits a success, so a heart tap before that
     * shows a snackbar instead of the info view.
     */
    private var isFirstTimeFavourite = false

    private val firstTimeFavouriteViewModel: IsFirstTimeFavouriteViewModel by lazyViewModel()

    override fun getTitleFragment(context: Context): String {
        return context.string(CoreBaseR.string.activities)
    }

    override fun onCreateFragment() {
        withViews(R.layout.fragment_favourite_guide_pages)
    }

    override fun setupLayout(view: View, layoutInflater: LayoutInflater, permissionsReady: Boolean) {
        super.setupLayout(view, layoutInflater, permissionsReady)

        initFirstTimeFavouriteViewModel()

        tvWithoutFavouritesExtended.setText(CoreBaseR.string.without_favourite_activities_extended)

        btnEmpty.setOnClickListener {
            if (it is Button) {
                (activity as FavouritesActivity).navigateActivities()
            }
        }
    }

    private fun initFirstTimeFavouriteViewModel() {

        firstTimeFavouriteViewModel.result.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    // A success with null data counts as a first-time user.
                    isFirstTimeFavourite = result.data ?: true
                }

                else -> {}
            }
        }
    }

    override fun initAdapter() {

        adapter = FavouriteActivitiesAdapter(requireContext())

        adapter.setListener(object : FavouriteActivitiesAdapter.Listener {
            override fun onClick(model: LocalActivityModel) {

                oldOldAppNavigator.navigateToBraririoActivityDetailsWithResultFromFragment(
                    this@FavouriteActivitiesFragment,
                    model.id
                )
            }

            override fun onFavourite(model: LocalActivityModel) {

                // The model's isFavourite is read before toggling, so it holds the state before
                // the tap: false means the user is adding a favourite.
                onFavouriteClicked(model.isFavourite)
                toggleFavouriteViewModel.toggle(model)
                // Redraws every row so the heart reflects the toggled state.
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Example: if the model was not a favourite (false) and the flag is true, the flag is cleared,
     * the view model records it and the info view appears once. Later taps, or any tap on an
     * existing favourite (true), show the snackbar with that prior state.
     */
    private fun onFavouriteClicked(isFavourite: Boolean) {

        if (!isFavourite) {

            if (isFirstTimeFavourite) {

                // Cleared locally before the view model records it, so a quick second tap shows a
                // snackbar rather than a second info view.
                isFirstTimeFavourite = false
                firstTimeFavouriteViewModel.setOffFirstFavourite()
                showInfoFavourite()
            }

            else {

                showSnackFavourite(isFavourite)
            }
        }

        else {

            showSnackFavourite(isFavourite)
        }
    }

    private fun showInfoFavourite() {

        // The info view is added straight into the coordinator container on top of the list.
        containerFavourites.addView(InfoFavouriteView(requireContext()))
    }

    private fun showSnackFavourite(isFavourite: Boolean) {

        CustomSnackBarFavourite.show(containerFavourites, isFavourite)
    }

    private fun setAdapterData(result: CoreResource<CoreUserFavorites>) {

        result.data?.favorites?.also { favorites ->
            adapter.setData(favorites.map {
                // Each stored favourite is wrapped with a fixed 0.0 as the second constructor
                // argument.
                CoreLocationActivityModel(it, 0.0)
            })
        }
    }

    override fun observeFavourites() {

        observe<ToggleFavouriteActivityViewModel, CoreUserFavorites>(ToggleFavouriteActivityViewModel::favourites) { result ->

            when (result.status) {

                Status.LOADING -> showLoading()

                Status.SUCCESS -> {

                    // Stops the pull-to-refresh spinner once data arrives.
                    if (swipeFavourites.isRefreshing) {
                        swipeFavourites.isRefreshing = false
                    }

                    swipeFavourites.isRefreshing = false

                    // Only a non-empty list fills the adapter; null data and an empty list both
                    // show the empty state.
                    result.data?.let {

                        if (it.favorites.isNotEmpty()) {

                            setAdapterData(result)
                            showFavouritesContainer()
                        }

                        else {

                            showEmptyFavourites()
                        }

                    } ?: run {

                        showEmptyFavourites()
                    }

                    hideLoading()
                }

                else -> {

                    // Any status other than loading or success clears the spinner and falls back
                    // to the empty state.
                    if (swipeFavourites.isRefreshing) {
                        swipeFavourites.isRefreshing = false
                    }

                    swipeFavourites.isRefreshing = false

                    hideLoading()

                    showEmptyFavourites()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The request code is not checked. Any OK result whose extras set the cart flag goes to
        // the cart, and every other result goes to the base class.
        if (resultCode == Activity.RESULT_OK && isNavigateToCart(data)) {

            CoreManager.navigator.navigateToCart(this)
        }

        else {

            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun isNavigateToCart(data: Intent?): Boolean {

        // Missing data, missing extras or a missing key all yield false.
        return data?.extras?.getBoolean("KEY_NAVIGATE_TO_CART", false) == true
    }
}
