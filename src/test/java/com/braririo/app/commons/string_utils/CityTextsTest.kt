/*
 * Checks that CityTextsImpl picks each language's city name and URLs whatever the letter case of
 * the code, and that other codes get the English texts.
 */
package com.braririo.app.commons.string_utils

import org.junit.Assert.assertEquals
import org.junit.Test

class CityTextsTest {
    @Test
    fun `language codes match in any case and any other code falls back to English`() {
        val texts = CityTextsImpl()
        assertEquals("pekin", texts.getCityName("ES"))
        assertEquals("https://www.guide-it.example/attivita/pechino", texts.getUrlActivities("it"))
        assertEquals("https://www.guide-pt.example", texts.getUrlCity("Pt"))
        // es_ES gets the English texts too, so only a whole language code matches, not a prefix of
        // a longer code. The empty code also falls back to English.
        for (code in listOf("es_ES", "", "de")) {
            assertEquals("beijing", texts.getCityName(code))
            assertEquals("https://www.guide-en.example/activities/beijing", texts.getUrlActivities(code))
        }
    }
}
