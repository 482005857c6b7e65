/*
 * Gives city names and guide URLs for a language code. The abstract lookups are implemented
 * elsewhere, and these default properties feed them either the current language from languageUtils
 * or the default language.
 */
package com.braririo.app.commons.string_utils

import com.braririo.app.commons.languageUtils
import com.braririo.app.commons.language_utils.SupportedLanguagesImpl

interface CityTexts {
	fun getCityName(language: String): String
	fun getUrlCity(language: String): String

	fun getUrlActivities(language: String): String

	val defaultUrlActivities: String
		get() = getUrlActivities(SupportedLanguagesImpl().defaultLanguage)
	val currentUrlActivities: String
		get() = getUrlActivities(languageUtils.currentLanguage)
	val currentCityName: String
		get() = getCityName(languageUtils.currentLanguage)
	val defaultCityNameSearch: String
		get() = Texts.Default.CITY_NAME_SEARCH
	val defaultCountryNameSearch: String
		get() = Texts.Default.COUNTRY_NAME_SEARCH
	val currentUrlCity: String
		get() = getUrlCity(languageUtils.currentLanguage)
}
