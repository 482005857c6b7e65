/*
 * Maps a language code, compared case-insensitively, to the matching Texts constants, and any code
 * other than es, fr, it or pt falls back to English. For example, "PT" gives "pequim" and "de"
 * gives "beijing".
 */
package com.braririo.app.commons.string_utils

class CityTextsImpl : CityTexts {
	override fun getUrlCity(language: String): String = when (language.lowercase()) {
		"es" -> Texts.ES.GUIDE_URL
		"fr" -> Texts.FR.GUIDE_URL
		"it" -> Texts.IT.GUIDE_URL
		"pt" -> Texts.PT.GUIDE_URL
		else -> Texts.EN.GUIDE_URL
	}

	/**
	 * Joins the language's activities URL and its city name with a slash, so "it" yields the
	 * Italian activities URL followed by "/pechino".
	 */
	override fun getUrlActivities(language: String): String = when (language.lowercase()) {
		"es" -> "${Texts.ES.ACTIVITIES_URL}/${Texts.ES.CITY_NAME}"
		"fr" -> "${Texts.FR.ACTIVITIES_URL}/${Texts.FR.CITY_NAME}"
		"it" -> "${Texts.IT.ACTIVITIES_URL}/${Texts.IT.CITY_NAME}"
		"pt" -> "${Texts.PT.ACTIVITIES_URL}/${Texts.PT.CITY_NAME}"
		else -> "${Texts.EN.ACTIVITIES_URL}/${Texts.EN.CITY_NAME}"
	}

	override fun getCityName(language: String): String = when (language.lowercase()) {
		"es" -> Texts.ES.CITY_NAME
		"fr" -> Texts.FR.CITY_NAME
		"it" -> Texts.IT.CITY_NAME
		"pt" -> Texts.PT.CITY_NAME
		else -> Texts.EN.CITY_NAME
	}
}
