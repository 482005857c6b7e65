package com.braririo.old_core.modules.nearby.presentation

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/** Rows of activities; subclasses bind each one, distances are measured from [lastLocation]. */
abstract class AbsActivitiesAdapter<VH : RecyclerView.ViewHolder>(context: Context) : RecyclerView.Adapter<VH>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Items may be of any type; subclasses decide how to bind each one.
     */
    val activities = mutableListOf<Any>()

    var lastLocation: Location? = null
        set(value) {
            field = value
            // A new location redraws every row, since each distance may change.
            notifyDataSetChanged()
        }

    /**
     * Replaces the whole contents; an empty list shows no rows.
     */
    fun setActivities(items: List<Any>) {
        activities.clear()
        activities.addAll(items)
        notifyDataSetChanged()
    }

    /** Each row carries the item it shows. */
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Subclasses that call super get the item in the tag, so a click on the row can read it
        // back.
        holder.itemView.tag = activities[position]
    }

    override fun getItemCount() = activities.size
}
