/*
 * Wraps a NearbyActivitiesAdapter and forwards view creation, binding and item count to it, so
 * favourites reuse the nearby rows' views and holders. Taps and heart presses reach the inner
 * adapter's callbacks and go on to whichever listener is set at that moment, or nowhere if none is
 * set.
 */
package com.braririo.modules.favourites.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braririo.modules.nearby.presentation.NearbyActivitiesAdapter
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.location_activity.data.CoreLocationActivityModel

/** Favourite activities, shown as the nearby list shows activities. */
class FavouriteActivitiesAdapter(context: Context) : RecyclerView.Adapter<NearbyActivitiesAdapter.NearbyActivitiesHolder>() {

    interface Listener {
        fun onClick(model: LocalActivityModel)
        fun onFavourite(model: LocalActivityModel)
    }

    private var listener: Listener? = null
    private val rows = NearbyActivitiesAdapter(context, { listener?.onClick(it) }, { listener?.onFavourite(it) })

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setData(items: List<CoreLocationActivityModel>) {
        // Only each item's activity is passed on. The wrapper notifies its own observers, because
        // they are not registered with the inner adapter.
        rows.setActivities(items.map { it.activity })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: NearbyActivitiesAdapter.NearbyActivitiesHolder, position: Int) =
        rows.onBindViewHolder(holder, position)

    override fun getItemCount() = rows.itemCount
}
