/*
 * Contract for reading the selected currency, as a Currency or a wrapped code string, changing it,
 * and formatting prices in it.
 */
package com.braririo.core_base.currency.manager

import android.text.SpannableString
import java.util.Currency

data class CurrencyCode(val value: String)

interface CurrencyManager {
    val currentBraririoCurrency: Currency

    fun getCurrentCurrencyCode(): CurrencyCode

    fun updateCurrencySelected(code: String)

    fun formatPriceByCurrentCurrency(price: Double): SpannableString
}
