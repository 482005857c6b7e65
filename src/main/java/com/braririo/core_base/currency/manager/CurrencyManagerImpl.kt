/*
 * Keeps the selected currency code in a private preferences file and works everything else out
 * from it on each call. The code falls back to a string resource, the Currency is looked up from
 * that code, and prices use the locale's currency format with that currency set.
 */
package com.braririo.core_base.currency.manager

import android.content.Context
import android.text.SpannableString
import com.braririo.coreBase.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject
import javax.inject.Singleton

/** The selected currency lives in preferences; until one is selected the resource default applies. */
@Singleton
class CurrencyManagerImpl @Inject constructor(@ApplicationContext private val context: Context) : CurrencyManager {

    private val preferences = context.getSharedPreferences("currency", Context.MODE_PRIVATE)

    override val currentBraririoCurrency: Currency
        get() = Currency.getInstance(getCurrentCurrencyCode().value)

    /**
     * Read fresh on every call, so a change made through updateCurrencySelected applies at once.
     * Currency.getInstance above throws if the stored or default code is not an ISO 4217 code.
     */
    override fun getCurrentCurrencyCode() =
        CurrencyCode(preferences.getString(KEY_SELECTED, null) ?: context.getString(R.string.default_currency))

    override fun updateCurrencySelected(code: String) {
        preferences.edit().putString(KEY_SELECTED, code).apply()
    }

    override fun formatPriceByCurrentCurrency(price: Double): SpannableString {
        // The locale's number style stays and only the currency changes. For example, 12.5 with
        // EUR in a US locale gives "€12.50".
        val format = NumberFormat.getCurrencyInstance().apply { currency = currentBraririoCurrency }
        return SpannableString(format.format(price))
    }

    private companion object {
        const val KEY_SELECTED = "selected_currency"
    }
}
