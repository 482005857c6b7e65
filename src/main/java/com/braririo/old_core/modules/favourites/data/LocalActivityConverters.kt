/*
 * Turns the list and map fields into JSON text and back with one Gson instance. Each from and to
 * pair must stay symmetric, since Room stores whatever the from side writes.
 */
package com.braririo.old_core.modules.favourites.data

import androidx.room.TypeConverter
import com.braririo.old_core.modules.categories.data.CoreCategoryModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Room columns for the lists and price maps of [LocalActivityModel], stored as JSON. */
class LocalActivityConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromStrings(value: List<String>): String = gson.toJson(value)

    @TypeConverter
    fun toStrings(value: String): List<String> = gson.fromJson(value, object : TypeToken<List<String>>() {}.type)

    /**
     * Null categories are stored as NULL, not as an empty list, and they read back as null.
     */
    @TypeConverter
    fun fromCategories(value: List<CoreCategoryModel>?): String? = value?.let(gson::toJson)

    @TypeConverter
    fun toCategories(value: String?): List<CoreCategoryModel>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<CoreCategoryModel>>() {}.type) }

    @TypeConverter
    fun fromPrices(value: Map<String, Double>): String = gson.toJson(value)

    /**
     * For example, {"EUR":12.5} reads back as a map from EUR to 12.5.
     */
    @TypeConverter
    fun toPrices(value: String): Map<String, Double> = gson.fromJson(value, object : TypeToken<Map<String, Double>>() {}.type)
}
