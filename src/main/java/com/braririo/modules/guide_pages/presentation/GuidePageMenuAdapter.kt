/*
 * Shows a list of guide menu entries in a RecyclerView, drawing each entry as either an expandable
 * row or a plain text row. getItemViewType chooses the row kind from hasOptions(), and
 * onCreateViewHolder inflates the matching layout and passes clicks on to onClickItem.
 * onBindViewHolder asks for the same view type again and casts the holder to match, so the two
 * methods must agree on the mapping.
 */
package com.braririo.modules.guide_pages.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.R
import com.braririo.app.presentation.adapters.BaseAdapter
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel

class GuidePageMenuAdapter(context: Context,
                           private val items: List<MenuGuidePageModel>,
                           private val onClickItem: (MenuGuidePageModel) -> Unit) : BaseAdapter<RecyclerView.ViewHolder>(context) {

    companion object {
        private const val VIEW_TYPE_EXPANDABLE = 0
        private const val VIEW_TYPE_WITHOUT_EXPANDABLE = 1
    }

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_EXPANDABLE -> {
                val view = inflater.inflate(R.layout.item_menu_information_expandable, parent, false)

                ExpandableMenuInformationViewHolder(view) {
                    onClickItem(it)
                }
            }
            else -> {
                val view = inflater.inflate(R.layout.item_menu_information_text, parent, false)

                TextMenuInformationViewHolder(view) {
                    onClickItem(it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts below are safe only while this branch agrees with onCreateViewHolder; any view
        // type other than the two constants is bound with nothing.
        when (getItemViewType(position)) {
            VIEW_TYPE_EXPANDABLE -> onBindExpandableHolder(holder as ExpandableMenuInformationViewHolder, items[position])
            VIEW_TYPE_WITHOUT_EXPANDABLE -> onBindTextHolder(holder as TextMenuInformationViewHolder, items[position])
        }
    }


    private fun onBindExpandableHolder(holder: ExpandableMenuInformationViewHolder, item: MenuGuidePageModel) {
        holder.setTitle(item.title)
        // An expandable row needs non-null children, and a null here throws NullPointerException.
        holder.setData(item.children!!)
        holder.setOnClickListener(item)
    }

    private fun onBindTextHolder(holder: TextMenuInformationViewHolder, item: MenuGuidePageModel) {
        holder.setTitle(item.title)
        holder.setOnClickListener(item)
    }

    override fun getItemCount() = items.size

    /**
     * For example, an item whose hasOptions() returns true gets 0 and an expandable row, and any
     * other item gets 1 and a text row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].hasOptions()) VIEW_TYPE_EXPANDABLE else VIEW_TYPE_WITHOUT_EXPANDABLE
    }


}
