/*
 * Holds per-language city names and guide URLs as compile-time constants. Each language is a
 * nested interface whose companion object holds the constants, so callers write Texts.ES.CITY_NAME
 * with no instance. CityTextsImpl picks among these by language code.
 */
package com.braririo.app.commons.string_utils

interface Texts {

	/**
	 * Search terms that do not change with language; CityTexts returns them from
	 * defaultCityNameSearch and defaultCountryNameSearch.
	 */
	interface Default {
		companion object {
			const val CITY_NAME_SEARCH = "pekin"
			const val COUNTRY_NAME_SEARCH = "china"
		}
	}

	interface ES {
		companion object {
			const val CITY_NAME = "pekin"
			const val GUIDE_URL = "https://www.guide-es.example"
			const val ACTIVITIES_URL = "https://www.guide-es.example/actividades"
		}
	}

	/**
	 * Also the fallback set for any language code CityTextsImpl does not recognise.
	 */
	interface EN {
		companion object {
			const val CITY_NAME = "beijing"
			const val GUIDE_URL = "https://www.guide-en.example"
			const val ACTIVITIES_URL = "https://www.guide-en.example/activities"
		}
	}

	interface FR {
		companion object {
			const val CITY_NAME = "pekin"
			const val GUIDE_URL = "https://www.guide-fr.example"
			const val ACTIVITIES_URL = "https://www.guide-fr.example/activites"
		}
	}

	interface IT {
		companion object {
			const val CITY_NAME = "pechino"
			const val GUIDE_URL = "https://www.guide-it.example"
			const val ACTIVITIES_URL = "https://www.guide-it.example/attivita"
		}
	}

	interface PT {
		companion object {
			const val CITY_NAME = "pequim"
			const val GUIDE_URL = "https://www.guide-pt.example"
			const val ACTIVITIES_URL = "https://www.guide-pt.example/atividades"
		}
	}
}
