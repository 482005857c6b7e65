package com.braririo.old_core.modules.location_activity.data

import com.braririo.old_core.modules.favourites.data.LocalActivityModel

/** An activity with its distance in metres from the user. */
class CoreLocationActivityModel(val activity: LocalActivityModel, val distance: Double)
