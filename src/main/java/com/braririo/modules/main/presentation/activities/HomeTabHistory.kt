package com.braririo.modules.main.presentation.activities

import java.io.Serializable

/** The tabs in the order they were last visited, each once; the last one is the current tab. */
class HomeTabHistory : Serializable {
    private val tabs = mutableListOf<Int>()

    val size: Int
        get() = tabs.size

    fun push(tabId: Int) {
        // With an Int element, remove drops it by value, so a tab visited again moves to the end.
        tabs.remove(tabId)
        tabs.add(tabId)
    }

    /** Leaves the current tab: drops it and returns the tab visited before it. */
    fun popPrevious(): Int {
        // Needs at least two tabs; with only one, last() throws NoSuchElementException.
        tabs.removeAt(tabs.lastIndex)
        return tabs.last()
    }
}
