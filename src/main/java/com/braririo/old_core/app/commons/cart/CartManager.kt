package com.braririo.old_core.app.commons.cart

import android.content.Context
import com.braririo.kosmo.Kosmo

/** Number of products in the cart, kept in preferences by the cart pages. */
object CartManager {
    const val PREFERENCES = "cart"
    const val KEY_TOTAL_PRODUCTS = "total_products"

    var totalProducts = 0
        private set

    /**
     * Takes a snapshot that is 0 when nothing is stored; call again after the cart pages write the
     * count.
     */
    fun startCart() {
        totalProducts = Kosmo.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_TOTAL_PRODUCTS, 0)
    }
}
