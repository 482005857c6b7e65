/*
 * Renders nearby activities as RecyclerView rows, turning each LocalActivityModel from the
 * inherited activities list into image, promo, name, prices, discount, language flags, duration,
 * rating or novelty badge, and distance. The adapter decides what to show, and
 * NearbyActivitiesHolder only writes to views it looks up lazily. Rows are recycled, so every bind
 * sets one side of each show/hide pair; otherwise a row would keep state from the item it last
 * showed. Prices and the discount are read in the currency that CurrencyManager reports as
 * current. Distance comes from the inherited lastLocation, and when that is null the distance
 * container is hidden.
 */
package com.braririo.modules.nearby.presentation

import android.content.Context
import android.graphics.Paint
import android.location.Location
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.commons.urlUtils
import com.braririo.core_base.commons.extensions.formatRating
import com.braririo.core_base.commons.extensions.withText
import com.braririo.core_base.currency.manager.CurrencyManager
import com.braririo.kosmo.gone
import com.braririo.kosmo.string
import com.braririo.kosmo.visible
import com.braririo.oldCore.R
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.commons.extensions.formatDistanceInKm
import com.braririo.old_core.app.commons.extensions.formattedDurationText
import com.braririo.old_core.app.presentation.views.ImageFavouriteView
import com.braririo.old_core.app.presentation.views.ImageLangCategoryHorizontalView
import com.braririo.old_core.modules.categories.data.CoreCategoryModel
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.nearby.presentation.AbsActivitiesAdapter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlin.math.roundToInt

/**
 * The two callbacks are passed to each holder on every bind and receive the model of the row that
 * was clicked.
 */
class NearbyActivitiesAdapter(
    context: Context,
    private val onClick: ((LocalActivityModel) -> Unit),
    private val onFavourite: ((LocalActivityModel) -> Unit)
) : AbsActivitiesAdapter<NearbyActivitiesAdapter.NearbyActivitiesHolder>(context) {


    /**
     * This entry point lets the adapter, which is built with a plain constructor rather than by
     * Hilt, fetch the singleton CurrencyManager from the application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NearbyActivitiesAdapterEntryPoint {
        fun getCurrencyManager(): CurrencyManager
    }

    /**
     * The lookup runs on the first price read during a bind, not at construction, and the same
     * instance is reused for the adapter's lifetime.
     */
    private val currencyManager by lazy {
        EntryPointAccessors.fromApplication(context, NearbyActivitiesAdapterEntryPoint::class.java).getCurrencyManager()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyActivitiesHolder {
        val view = inflater.inflate(R.layout.item_nearby_braririo_activity, parent, false)

        return NearbyActivitiesHolder(view)
    }

    override fun onBindViewHolder(holder: NearbyActivitiesHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The cast throws ClassCastException if the list holds any other model type at this
        // position.
        val localActivityModel = activities[position] as LocalActivityModel

        holder.showFavorite(localActivityModel.isFavourite)

        // Transfers take their image directly from transferImg, and the !! throws if a transfer
        // has none; other activities build the URL from the model.
        val image = if (localActivityModel.isTransfer)
            localActivityModel.transferImg!!
        else urlUtils.getUrlImageBraririoActivity(localActivityModel)
        holder.loadImageBraririoActivity(image)
        showPromoText(holder, localActivityModel)
        holder.setName(localActivityModel.name)
        showOldPrice(holder, localActivityModel)
        showNewPrice(holder, localActivityModel)
        holder.setLanguageFlag(localActivityModel.isoLanguages, localActivityModel.categories)
        holder.setDuration(localActivityModel.duration)

        holder.setOnFavoriteActivityListener(localActivityModel, onFavourite)

        // Few reviews and no high rating: shown as a novelty instead of a rating
        if (localActivityModel.numReviews < 4 && localActivityModel.rating < 8) {
            // For example, 2 reviews with rating 7.9 take this branch, while 2 reviews with rating
            // 8.0, or 4 reviews at any rating, show the rating and review count instead.
            holder.showNovelty()
            holder.hideRating()
            holder.hideNumberReviews()
        } else {
            holder.hideNovelty()
            holder.showRating(localActivityModel.rating)
            holder.showNumberComments(localActivityModel.numReviews)
        }
        holder.setOnClickListener(localActivityModel, onClick)

        lastLocation?.let {
            // A missing coordinate falls back to 0.0, so the distance is then measured to that
            // point rather than skipped.
            val activityLocation = Location("").apply {
                latitude = localActivityModel.latitude ?: 0.0
                longitude = localActivityModel.longitude ?: 0.0
            }
            // distanceTo returns metres as a Float, so dividing by 1000 gives kilometres.
            val distanceInMeters = it.distanceTo(activityLocation)
            val distanceInKms = distanceInMeters / 1000
            // The threshold sends distances just under 1 km to the kilometre format: 999.95 m
            // gives 0.99995 km and shows in km, while 999 m gives 0.999 km and shows as 999 m.
            if (distanceInKms > 0.9999) {
                holder.setDistanceInKm(distanceInKms)
            } else {
                holder.setDistanceInMeters(distanceInMeters)
            }
        } ?: holder.hideContainerDistance()
    }

    /**
     * Both branches are needed so that a recycled row loses the promo text of its previous item.
     */
    private fun showPromoText(holder: NearbyActivitiesHolder, braririoActivity: LocalActivityModel) {
        if (braririoActivity.hasPromoText()) {
            holder.showPromoText(braririoActivity.promoText)
        } else {
            holder.hidePromoText()
        }
    }

    /**
     * A positive official price in the current currency shows it struck through together with the
     * discount badge; zero or less hides both.
     */
    private fun showOldPrice(holder: NearbyActivitiesHolder, braririoActivity: LocalActivityModel) {
        val oldPrice = braririoActivity.getOfficialPriceByCurrency(currencyManager.getCurrentCurrencyCode().value)
        if (oldPrice > 0.0) {
            holder.setOldPrice(currencyManager.formatPriceByCurrentCurrency(oldPrice))
            holder.showDiscount(braririoActivity, currencyManager)
        } else {
            holder.hideOldPrice()
            holder.hideDiscount()
        }
    }

    /**
     * Zero or less in the current currency is shown as the "free" label instead of a formatted
     * price.
     */
    private fun showNewPrice(holder: NearbyActivitiesHolder, braririoActivity: LocalActivityModel) {
        val newPrice = braririoActivity.getMinPriceByCurrency(currencyManager.getCurrentCurrencyCode().value)
        if (newPrice > 0.0) {
            holder.setNewPrice(currencyManager.formatPriceByCurrentCurrency(newPrice))
        } else {
            holder.setNewPriceFree()
        }
    }


    /**
     * Each view is resolved with findViewById on first use and then cached for this holder, so
     * rebinding does not search the layout again.
     */
    class NearbyActivitiesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imgBraririoActivity: ImageView by lazy {
            itemView.findViewById(R.id.imgBraririoActivity)
        }
        private val imgFavourite: ImageFavouriteView by lazy {
            itemView.findViewById(R.id.imgFavourite)
        }
        private val tvPromo: TextView by lazy {
            itemView.findViewById(R.id.tvPromo)
        }
        private val tvName: TextView by lazy {
            itemView.findViewById(R.id.tvName)
        }
        private val tvNewPrice: TextView by lazy {
            itemView.findViewById(R.id.tvNewPrice)
        }
        private val tvOldPrice: TextView by lazy {
            itemView.findViewById(R.id.tvOldPrice)
        }
        private val tvDiscount : TextView by lazy {
            itemView.findViewById(R.id.tvDiscount)
        }
        private val tvNovelty: TextView by lazy {
            itemView.findViewById(R.id.tvNovelty)
        }
        private val tvRating: TextView by lazy {
            itemView.findViewById(R.id.tvRating)
        }
        private val tvNumberReviews: TextView by lazy {
            itemView.findViewById(R.id.tvNumberReviews)
        }
        private val tvDuration: TextView by lazy {
            itemView.findViewById(R.id.tvDuration)
        }
        private val imgLanguageFlag: ImageLangCategoryHorizontalView by lazy {
            itemView.findViewById(R.id.imgLanguageFlag)
        }
        private val containerDistance: ViewGroup by lazy {
            itemView.findViewById(R.id.containerDistance)
        }
        private val tvDistance: TextView by lazy {
            itemView.findViewById(R.id.tvDistance)
        }

        internal fun setOnClickListener(activity: LocalActivityModel, onClick: (LocalActivityModel) -> Unit) {
            // The listener captures the model of the current bind, and rebinding replaces it, so
            // clicks always report the item now shown.
            itemView.setOnClickListener {
                onClick(activity)
            }
        }

        internal fun loadImageBraririoActivity(imgUrl: String) {
            CoreManager.imageUtils.with(imgBraririoActivity.context).load(imgUrl).into(imgBraririoActivity)
        }

        internal fun showFavorite(isFavorite: Boolean) {
            imgFavourite.setFavourite(isFavorite)
        }

        internal fun showPromoText(promoText: String) {
            tvPromo.text = promoText
            tvPromo.visibility = View.VISIBLE
        }

        internal fun hidePromoText() {
            tvPromo.visibility = View.GONE
        }

        internal fun setName(name: String) {
            tvName.text = name
        }

        internal fun setNewPrice(newPriceSpannable: SpannableString) {
            tvNewPrice.withText(newPriceSpannable)
        }

        internal fun setOldPrice(oldPriceSpannable: SpannableString) {
            tvOldPrice.withText(oldPriceSpannable)
            tvOldPrice.visible()
            // Assigning the field replaces all paint flags with strike-through alone, which
            // hideOldPrice undoes by resetting them to 0.
            tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        internal fun hideOldPrice() {
            // Only hiding is done here; setOldPrice shows the view again on a recycled row.
            tvOldPrice.gone()
            tvOldPrice.paintFlags = 0
        }

        internal fun showNovelty() {
            tvNovelty.visibility = View.VISIBLE
        }

        internal fun hideNovelty() {
            tvNovelty.visibility = View.GONE
        }

        internal fun showRating(rating: Double) {
            tvRating.text = rating.formatRating()
            tvRating.visibility = View.VISIBLE
        }

        internal fun showNumberComments(numberReviews: Int) {
            tvNumberReviews.visibility = View.VISIBLE
            // The count both selects the plural form and is formatted into it, so 1 and 5 can
            // yield different wording.
            tvNumberReviews.text = tvNumberReviews.resources.getQuantityString(com.braririo.coreBase.R.plurals.reviews, numberReviews, numberReviews)
        }

        internal fun hideRating() {
            tvRating.visibility = View.GONE
        }

        internal fun hideNumberReviews() {
            tvNumberReviews.visibility = View.GONE
        }

        fun setDuration(duration: Float) {
            // The duration is truncated toward zero before formatting, so 2.7 is shown as 2.
            tvDuration.text = duration.toInt().formattedDurationText()
        }

        internal fun setLanguageFlag(isoLanguages: List<String>, categories: List<CoreCategoryModel>?) {
            // The flags are drawn with a fixed grey colour resource, and categories may be null.
            imgLanguageFlag.setData(itemView.context, com.braririo.coreBase.R.color.grey_06, isoLanguages, categories)
        }

        private fun showContainerDistance() {
            containerDistance.visible()
        }

        internal fun hideContainerDistance() {
            containerDistance.gone()
        }

        fun setDistanceInMeters(distanceInMeters: Float) {
            showContainerDistance()
            // Metres are truncated, so 523.8 is shown as 523.
            tvDistance.text = tvDistance.resources.getString(com.braririo.coreBase.R.string.distance_in_meters_old, distanceInMeters.toInt())
        }

        fun setDistanceInKm(distanceInKms: Float) {
            showContainerDistance()
            tvDistance.text = distanceInKms.formatDistanceInKm()
        }

        fun setOnFavoriteActivityListener(braririoActivity: LocalActivityModel, onFavourite: ((LocalActivityModel) -> Unit)) {
            // Like the row click, the captured model is replaced on each bind so the callback gets
            // the item currently displayed.
            imgFavourite.setOnClickListener(listener = { onFavourite(braririoActivity) })
        }

        /**
         * With an official price of 50 and a minimum price of 40, (50 - 40) * 100 / 50 = 20,
         * rounded to the nearest integer. showOldPrice calls this only when the official price is
         * above zero, which keeps the division defined.
         */
        fun showDiscount(braririoActivity: LocalActivityModel, currencyManager: CurrencyManager) {
            tvDiscount.visibility = View.VISIBLE
            val oldPrice = braririoActivity.getOfficialPriceByCurrency(currencyManager.getCurrentCurrencyCode().value)
            // Percentage saved over the official price, e.g. "(-20%)"
            val discount = "(-${((oldPrice - braririoActivity.getMinPriceByCurrency(currencyManager.getCurrentCurrencyCode().value)) * 100 / oldPrice).roundToInt()}%)"
            tvDiscount.text = discount
        }

        fun hideDiscount() {
            tvDiscount.visibility = View.GONE
        }

        internal fun setNewPriceFree() {
            // The label comes from a string resource and goes through the same withText helper as
            // formatted prices.
            tvNewPrice.withText(tvNewPrice.context.string(com.braririo.coreBase.R.string.free))
        }
    }

}
