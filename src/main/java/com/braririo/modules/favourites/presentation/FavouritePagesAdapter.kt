/*
 * Lists favourite guide pages by title, with a heart showing each page's state. A row tap and a
 * heart tap go to the listener, which is read at tap time, so it can be set or replaced after
 * binding. setData copies the items, so later changes to the caller's list do not show until
 * setData is called again.
 */
package com.braririo.modules.favourites.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.R
import com.braririo.newModules.what_to_see.domain.FavouritePageModel
import com.braririo.old_core.app.presentation.views.ImageFavouriteView

class FavouritePagesAdapter(context: Context) : RecyclerView.Adapter<FavouritePagesAdapter.Holder>() {

    interface Listener {
        fun onClick(model: FavouritePageModel)
        fun onFavourite(page: FavouritePageModel)
    }

    var listener: Listener? = null
    private val inflater = LayoutInflater.from(context)
    private val pages = mutableListOf<FavouritePageModel>()

    fun setData(items: List<FavouritePageModel>) {
        pages.clear()
        pages.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_favourite_page, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Each bind replaces both click listeners, so a recycled holder reports only the page that
        // is now bound to it.
        val page = pages[position]
        holder.title.text = page.title
        holder.favourite.setFavourite(page.isFavourite)
        holder.itemView.setOnClickListener { listener?.onClick(page) }
        holder.favourite.setOnClickListener(listener = { listener?.onFavourite(page) })
    }

    override fun getItemCount() = pages.size

    /**
     * Looks up both views once, when the row is created, instead of on every bind.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvFavouritePageTitle)
        val favourite: ImageFavouriteView = itemView.findViewById(R.id.imgFavouritePage)
    }
}
