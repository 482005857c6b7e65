package com.braririo.core_base.commons.lifecycle

/** Delegate for screens that need no work when shown or hidden. */
class CoreCustomFragmentManagerImpl : CoreCustomFragmentManager {
    override fun onBecomeVisible() = Unit

    override fun onBecomeHidden() = Unit
}
