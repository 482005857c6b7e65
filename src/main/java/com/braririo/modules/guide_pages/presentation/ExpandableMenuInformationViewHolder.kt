/*
 * Binds a menu entry that has sub-entries. setTitle fills the heading, and setData rebuilds one
 * text row per child, each reporting its child through onClickItem, then opens the list.
 * setOnClickListener makes the heading toggle the list between shown and gone.
 */
package com.braririo.modules.guide_pages.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.R
import com.braririo.kosmo.on
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel

/** Menu row with its sub-entries shown; a tap on the title hides or shows them, a tap on one reports it. */
class ExpandableMenuInformationViewHolder(itemView: View, private val onClickItem: (MenuGuidePageModel) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    private val tvTitle = on(R.id.tvMenuExpandableTitle, itemView) as TextView
    private val containerChildren = on(R.id.containerMenuChildren, itemView) as ViewGroup

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setData(children: List<MenuGuidePageModel>) {
        // Clearing first keeps a recycled holder from showing the children of an earlier entry.
        containerChildren.removeAllViews()
        children.forEach { child ->
            val row = LayoutInflater.from(itemView.context).inflate(R.layout.item_menu_information_text, containerChildren, false)
            // Each child row gets its own holder, which sets its text and its tap callback on the
            // inflated row.
            TextMenuInformationViewHolder(row, onClickItem).apply {
                setTitle(child.title)
                setOnClickListener(child)
            }
            containerChildren.addView(row)
        }
        // Every call to setData opens the list again, even if the user had collapsed it on this
        // holder before.
        containerChildren.visibility = View.VISIBLE
    }

    /** A tap on [item]'s title shows or hides its sub-entries. */
    internal fun setOnClickListener(@Suppress("UNUSED_PARAMETER") item: MenuGuidePageModel) {
        tvTitle.setOnClickListener {
            containerChildren.visibility = if (containerChildren.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
