package com.braririo.app.commons.language_utils

import com.braririo.old_core.app.commons.LanguageUtils
import java.util.Locale

/** The device's language when the guide is written in it, else the default language. */
class LanguageUtilsImpl : LanguageUtils {
    override fun getCurrentLanguage(): String {
        val supported = SupportedLanguagesImpl()
        val language = Locale.getDefault().language
        return if (language in supported.languages) language else supported.defaultLanguage
    }
}
