package com.braririo.modules.nearby.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.braririo.app.commons.oldOldAppNavigator
import com.braririo.modules.favourites.domain.ToggleFavouriteActivityViewModel

/** Activity rows of this fragment's screen: a tap opens the activity, the heart adds or removes it from the favourites. */
fun Fragment.activitiesAdapter(): NearbyActivitiesAdapter {
    // Scoped to the activity, so every fragment of that screen shares one toggle view model.
    val toggleFavourite = ViewModelProvider(requireActivity())[ToggleFavouriteActivityViewModel::class.java]
    // lateinit lets the heart lambda refer to the adapter that is still being built.
    lateinit var adapter: NearbyActivitiesAdapter
    adapter = NearbyActivitiesAdapter(
        requireContext(),
        { oldOldAppNavigator.navigateToBraririoActivityDetailsWithResultFromFragment(this, it.id) },
        {
            toggleFavourite.toggle(it)
            // toggle flips the model's flag at once, so a full redraw shows the new heart.
            adapter.notifyDataSetChanged()
        }
    )
    return adapter
}
