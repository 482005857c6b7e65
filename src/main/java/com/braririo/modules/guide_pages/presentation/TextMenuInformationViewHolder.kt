/*
 * Holds one plain-text menu row, looking up its container and title views once when it is built.
 * The adapter then calls setTitle and setOnClickListener on each bind.
 */
package com.braririo.modules.guide_pages.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.R
import com.braririo.kosmo.on
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel

class TextMenuInformationViewHolder(itemView: View, private val onClickItem: (MenuGuidePageModel) -> Unit) : RecyclerView.ViewHolder(itemView) {

    var containerTextMenuItem = on<ViewGroup>(R.id.containerTextMenuItem, itemView)
    var tvMenuInformation = on<TextView>(R.id.tvMenuInformation, itemView)

    fun setTitle(title: String) {
        tvMenuInformation.text = title
    }

    internal fun setOnClickListener(item: MenuGuidePageModel) {
        // Each bind replaces the listener, so a recycled row reports the item it now shows.
        itemView.setOnClickListener {
            onClickItem(item)
        }
    }

    /**
     * The argument is a color resource id, which is resolved through the container's context
     * before it is applied.
     */
    fun setBackground(@ColorRes color: Int){

        containerTextMenuItem.setBackgroundColor(ContextCompat.getColor(containerTextMenuItem.context,color))
    }
}
