package com.braririo.modules.favourites.presentation

import com.braririo.old_core.app.presentation.fragments.CoreBaseFragment

/** The tabs of the favourites screen: activities, then guide pages. */
class FavouritesPagerFactory {
    /**
     * Tabs appear in this list's order, so index 0 is the activities tab.
     */
    fun build(): List<CoreBaseFragment> = listOf(FavouriteActivitiesFragment.newInstance(), FavouritesPagesFragment.newInstance())
}
