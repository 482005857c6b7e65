/*
 * Base page for a favourites list. setupLayout, which CoreBaseFragment calls once the view exists,
 * builds the adapter, attaches it with a vertical list layout, hooks pull-to-refresh to
 * observeFavourites, and runs it once. Subclasses supply the views, the adapter and the loading,
 * and call showFavouritesContainer or showEmptyFavourites to swap between the list and the empty
 * state.
 */
package com.braririo.old_core.modules.favourites.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.braririo.kosmo.gone
import com.braririo.kosmo.visible
import com.braririo.old_core.app.presentation.fragments.CoreBaseFragment
import com.braririo.old_core.modules.favourites.domain.CoreAbsToggleFavouriteViewModel

/** A list of favourites [M] with its empty state; pulling the list down reads it again. */
abstract class CoreFavouritesFragment<M, VM : CoreAbsToggleFavouriteViewModel<M>, A : RecyclerView.Adapter<*>> : CoreBaseFragment() {

    abstract var adapter: A
    abstract val containerFavourites: CoordinatorLayout
    abstract val nestedEmptyFavourites: ViewGroup
    abstract val recyclerFavourites: RecyclerView
    abstract val swipeFavourites: SwipeRefreshLayout
    abstract val btnEmpty: Button
    abstract val toggleFavouriteViewModel: VM

    protected abstract fun initAdapter()

    abstract fun observeFavourites()

    override fun setupLayout(view: View, layoutInflater: LayoutInflater, permissionsReady: Boolean) {
        // The adapter must exist before it is set on the list, so initAdapter runs first.
        initAdapter()
        recyclerFavourites.layoutManager = LinearLayoutManager(requireContext())
        recyclerFavourites.adapter = adapter
        // Nothing here stops the refresh spinner, so observeFavourites or its results must turn it
        // off.
        swipeFavourites.setOnRefreshListener { observeFavourites() }
        observeFavourites()
    }

    fun showFavouritesContainer() {
        swipeFavourites.visible()
        nestedEmptyFavourites.gone()
    }

    fun showEmptyFavourites() {
        swipeFavourites.gone()
        nestedEmptyFavourites.visible()
    }
}
