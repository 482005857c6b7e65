/*
 * Shows the user's favourite guide pages in a list by plugging this fragment's views, adapter and
 * toggle view model into the shared favourites base fragment. setupLayout starts observing the
 * first-time flag and wires the empty-state button. The adapter listener sends taps on a page to
 * navigation and taps on the heart to the toggle view model. observeFavourites turns each result
 * into the list, the empty state or the loading indicator. setAdapterData needs the lateinit
 * adapter assigned by initAdapter, or the access throws.
 */
package com.braririo.modules.favourites.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.braririo.app.R
import com.braririo.app.commons.oldOldAppNavigator
import com.braririo.app.presentation.views.InfoFavouriteView
import com.braririo.kosmo.of
import com.braririo.kosmo.string
import com.braririo.modules.favourites.domain.IsFirstTimeFavouriteViewModel
import com.braririo.newModules.what_to_see.domain.FavouritePageModel
import com.braririo.newModules.what_to_see.domain.ToggleFavouritePageViewModel
import com.braririo.old_core.app.components.lazyViewModel
import com.braririo.old_core.app.components.observe
import com.braririo.old_core.app.domain.models.Status
import com.braririo.old_core.app.presentation.widget.CustomSnackBarFavourite
import com.braririo.old_core.modules.favourites.presentation.CoreFavouritesFragment

class FavouritesPagesFragment: CoreFavouritesFragment<FavouritePageModel, ToggleFavouritePageViewModel, FavouritePagesAdapter>() {

    companion object {
        fun newInstance() =
            FavouritesPagesFragment()
    }

    override fun getTitleFragment(context: Context): String =
        context.string(com.braririo.coreBase.R.string.guides)

    /**
     * Starts false, so the info view never appears until the view model reports SUCCESS. It is
     * cleared locally on the first add, so later taps show the snackbar even before the view model
     * emits again.
     */
    private var isFirstTimeFavourite = false

    private val firstTimeFavouriteViewModel: IsFirstTimeFavouriteViewModel by lazyViewModel()

    /**
     * These views are fetched through requireView(), so reading any of them before the view exists
     * throws.
     */
    override val containerFavourites: CoordinatorLayout by lazy {
        R.id.containerFavourites.of(requireView())
    }

    override val nestedEmptyFavourites: ViewGroup by lazy {
        R.id.nestedEmptyFavourites.of(requireView())
    }

    override val recyclerFavourites: RecyclerView by lazy {
        R.id.recyclerFavourites.of(requireView())
    }

    override val swipeFavourites: SwipeRefreshLayout by lazy {
        R.id.swipeFavourites.of(requireView())
    }

    private val tvWithoutFavouritesExtended: TextView by lazy {
        R.id.tvWithoutFavouritesExtended.of(requireView())
    }

    override val btnEmpty: Button by lazy {
        R.id.btnEmpty.of(requireView())
    }

    override lateinit var adapter: FavouritePagesAdapter

    override val toggleFavouriteViewModel: ToggleFavouritePageViewModel by lazyViewModel()

    override fun onCreateFragment() {
        withViews(R.layout.fragment_favourite_guide_pages)
    }

    override fun setupLayout(view: View, layoutInflater: LayoutInflater, permissionsReady: Boolean) {
        super.setupLayout(view, layoutInflater, permissionsReady)

        initFirstTimeFavouriteViewModel()

        tvWithoutFavouritesExtended.setText(R.string.without_favourite_pages_extended)

        // The cast assumes the host is FavouritesActivity and throws under any other host.
        btnEmpty.setOnClickListener { (it as? Button)?.let {
            (activity as FavouritesActivity).navigatePages()
        }
        }
    }

    private fun initFirstTimeFavouriteViewModel() {
        firstTimeFavouriteViewModel.result.observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                // A SUCCESS with null data counts as first time. Other statuses leave the flag as
                // it was.
                isFirstTimeFavourite = it.data ?: true
            }
        })
    }

    public override fun initAdapter() {
        adapter = FavouritePagesAdapter(requireContext())
        adapter.listener = object: FavouritePagesAdapter.Listener {
            override fun onClick(model: FavouritePageModel) {
                oldOldAppNavigator.navigateToGuidePage(
                    requireContext(),
                    model.id
                )
            }

            // The page's isFavourite is read before the toggle, so false here means the page is
            // being added.
            override fun onFavourite(page: FavouritePageModel) {
                onFavouriteClicked(page.isFavourite)
                toggleFavouriteViewModel.toggle(page)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Example: adding a page (isFavourite false) while the flag is true clears the flag, stores
     * that through setOffFirstFavourite and shows the info view once. Every other case shows the
     * snackbar with the pre-toggle state.
     */
    private fun onFavouriteClicked(isFavourite: Boolean) {
        if (!isFavourite) {
            if (isFirstTimeFavourite) {
                isFirstTimeFavourite = false

                firstTimeFavouriteViewModel.setOffFirstFavourite()

                showInfoFavourite()
            } else showSnackFavourite(isFavourite)
        } else showSnackFavourite(isFavourite)

    }

    /**
     * Adds a new InfoFavouriteView to the container on every call.
     */
    private fun showInfoFavourite() {
        containerFavourites.addView(
            InfoFavouriteView(
                requireContext()
            )
        )
    }

    private fun showSnackFavourite(isFavourite: Boolean) {
        CustomSnackBarFavourite.show(containerFavourites, isFavourite)
    }

    /**
     * A null list is ignored and the adapter keeps its current data.
     */
    private fun setAdapterData(favouriteItems: List<FavouritePageModel>?) {
        favouriteItems?.let { adapter.setData(it) }
    }

    override fun observeFavourites() {
        observe<ToggleFavouritePageViewModel, List<FavouritePageModel>>({ it.favouritePages }) {
            when (it.status) {
                Status.LOADING -> showLoading()

                // The refresh spinner stops in every case. A non-empty list fills the adapter and
                // shows the list, while a null or empty list shows the empty state.
                Status.SUCCESS -> {
                    if (swipeFavourites.isRefreshing) swipeFavourites.isRefreshing = false

                    swipeFavourites.isRefreshing = false

                    if (it.data.isNullOrEmpty().not()) {
                        setAdapterData(it.data)
                        showFavouritesContainer()
                    } else showEmptyFavourites()

                    hideLoading()
                }

                else -> {
                    // Any status other than LOADING or SUCCESS stops the refresh and falls back to
                    // the empty state, with no separate error view.
                    if (swipeFavourites.isRefreshing) swipeFavourites.isRefreshing = false

                    swipeFavourites.isRefreshing = false

                    hideLoading()

                    showEmptyFavourites()
                }
            }
        }
    }
}
