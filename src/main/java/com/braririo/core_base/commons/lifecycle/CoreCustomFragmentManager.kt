package com.braririo.core_base.commons.lifecycle

/** Told by the tab host when a fragment's tab is shown or left. */
interface CoreCustomFragmentManager {
    fun onBecomeVisible()
    fun onBecomeHidden()
}
