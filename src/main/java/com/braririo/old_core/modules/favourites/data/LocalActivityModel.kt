/*
 * A Room row keyed by id and language together, so one activity has one row per language. Its list
 * and map columns go through LocalActivityConverters.
 */
package com.braririo.old_core.modules.favourites.data

import androidx.room.Entity
import com.braririo.old_core.modules.categories.data.CoreCategoryModel

/** An activity of a city guide as kept on the device, in one language; prices are per currency code. */
@Entity(tableName = "braririo_activity", primaryKeys = ["id", "language"])
data class LocalActivityModel(
    val id: Int,
    val language: String,
    val citySlug: String,
    val name: String,
    val promoText: String = "",
    val duration: Float = 0f,
    val numReviews: Int = 0,
    val rating: Double = 0.0,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isTransfer: Boolean = false,
    val transferImg: String? = null,
    val isoLanguages: List<String> = emptyList(),
    val categories: List<CoreCategoryModel>? = null,
    val officialPrices: Map<String, Double> = emptyMap(),
    val minPrices: Map<String, Double> = emptyMap(),
    var isFavourite: Boolean = false
) {
    /**
     * Empty text, the default, counts as no promo.
     */
    fun hasPromoText() = promoText.isNotEmpty()

    /**
     * A currency missing from the map gives 0.0; for example, with only EUR at 20.0, asking for
     * USD returns 0.0.
     */
    fun getOfficialPriceByCurrency(code: String) = officialPrices[code] ?: 0.0

    fun getMinPriceByCurrency(code: String) = minPrices[code] ?: 0.0
}
