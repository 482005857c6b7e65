package com.braririo.old_core.modules.favourites.domain

import androidx.lifecycle.ViewModel

/**
 * Implementations must handle a null favourite, which toggle accepts.
 */
abstract class CoreAbsToggleFavouriteViewModel<T> : ViewModel() {
    /** Adds [favourite] when it is not one, removes it when it is. */
    abstract fun toggle(favourite: T?)
}
