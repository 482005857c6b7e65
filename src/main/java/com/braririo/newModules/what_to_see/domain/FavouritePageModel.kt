package com.braririo.newModules.what_to_see.domain

import androidx.room.Ignore

/** A favourite guide page with its title; [email] is its owner's (empty: no user). */
class FavouritePageModel(val id: String, val slug: String, val email: String?, val title: String) {
    /**
     * Not a column, so every loaded row starts as favourite and toggling only changes memory.
     */
    @Ignore
    var isFavourite = true

    fun toggleFavourite() {
        isFavourite = !isFavourite
    }
}
