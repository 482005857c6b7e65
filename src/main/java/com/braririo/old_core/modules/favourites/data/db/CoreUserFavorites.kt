/*
 * Wraps a list of activities, as a user's favourites, in one value.
 */
package com.braririo.old_core.modules.favourites.data.db

import com.braririo.old_core.modules.favourites.data.LocalActivityModel

class CoreUserFavorites(val favorites: List<LocalActivityModel>)
