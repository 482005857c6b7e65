/*
 * Shows menu entries as single TextView cells, and a tap calls the current click listener, which
 * is a no-op until one is set. setData keeps the caller's list by reference and redraws
 * everything, so changes to that list need another setData call.
 */
package com.braririo.modules.main.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.R
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel

/** Cells of the guide's start menu; it shows the list it is given, as that list changes. */
class GuideItemsAdapter(context: Context) : RecyclerView.Adapter<GuideItemsAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<MenuGuidePageModel> = emptyList()
    private var listener: (MenuGuidePageModel) -> Unit = {}

    fun setOnClickListener(listener: (MenuGuidePageModel) -> Unit) {
        this.listener = listener
    }

    fun setData(items: List<MenuGuidePageModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_guide_menu, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Rebound on every bind, so a recycled cell reports the entry that is now in it.
        holder.title.setOnClickListener { listener(item) }
    }

    override fun getItemCount() = items.size

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)
}
