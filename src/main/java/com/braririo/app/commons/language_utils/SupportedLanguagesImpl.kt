package com.braririo.app.commons.language_utils

/** Languages the city guide is written in. */
class SupportedLanguagesImpl {
    val defaultLanguage = "en"
    val languages = listOf("es", "en", "fr", "it", "pt")
}
