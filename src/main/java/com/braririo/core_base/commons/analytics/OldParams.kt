package com.braririo.core_base.commons.analytics

object OldParams {
    enum class CustomType { LOG }

    enum class EventType(val value: String) { ITEM_NAME("item_name") }

    enum class EventKey(val value: String) { SELECT_CONTENT("select_content") }
}
