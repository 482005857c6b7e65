package com.braririo.modules.guide_pages.domain.models

/** An entry of a guide menu; [url] is empty when the entry has no page of its own. */
class MenuGuidePageModel(val title: String, val slug: String, val url: String, val children: List<MenuGuidePageModel>?) {
    /**
     * A null children list and an empty one both mean the entry has no options.
     */
    fun hasOptions() = !children.isNullOrEmpty()
}
