/*
 * An abstract activity base that prepares the toolbar cart icon when setup runs. setup delegates
 * to setupCart, which passes the cart layout, its icon and counter ids, a set of colour and badge
 * resources and a click callback to prepareCart. The callback gets the cart total and either opens
 * the cart screen through the shared navigator or shows an empty-cart tooltip anchored to the
 * badge container. The views are lazy, so each is looked up on first access and not when the
 * activity is constructed.
 */
package com.braririo.app.presentation.activities

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.braririo.app.R
import com.braririo.app.presentation.fragments.showTooltipEmptyCart
import com.braririo.coreBase.R as CoreBaseR
import com.braririo.kosmo.of
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.commons.cart.prepareCart
import com.braririo.old_core.app.presentation.activities.DefaultActivity

abstract class BaseToolbarActivity : DefaultActivity() {

    private val layoutIconCart: ViewGroup by lazyOn(R.id.layoutIconCart)
    protected val containerItemCartBadge: ViewGroup by lazy { of<ViewGroup>(R.id.containerItemCartBadge, this) }
    protected val imgCart: ImageView by lazy { of<ImageView>(R.id.imgCart, this) }
    protected val tvTotalProductsCart: TextView by lazy { of<TextView>(R.id.tvTotalProductsCart, this) }

    /**
     * A subclass that overrides setup must call super, or the cart icon is never prepared.
     */
    override fun setup() {
        setupCart()
    }

    internal fun setupCart() {
        layoutIconCart.prepareCart(
            this,
            R.id.layoutIconCart,
            R.id.imgCart,
            R.id.tvTotalProductsCart,
            CoreBaseR.color.transparent,
            CoreBaseR.color.transparent,
            CoreBaseR.color.transparent,
            CoreBaseR.color.transparent,
            CoreBaseR.color.white_100,
            CoreBaseR.color.white_100,
            CoreBaseR.drawable.bg_menu_badge_default,
            CoreBaseR.drawable.bg_menu_badge_default,
            CoreBaseR.color.grey_06,
            CoreBaseR.color.colorBraririo,
            CoreBaseR.color.colorBraririo,
            false
        ) { totalCart: Int ->
            if (totalCart > 0) {
                // Only a total above zero opens the cart. Zero or a negative total shows the
                // tooltip instead, for example a total of 0 with an empty cart.
                CoreManager.navigator.navigateToCart(this)
            } else {
                showTooltipEmptyCart(this, containerItemCartBadge, containerItemCartBadge)
            }
        }
    }
}
