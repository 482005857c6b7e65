/*
 * Starts view intents. Both navigateToCart overloads open the cart page under the configured web
 * URL, and the gallery call opens an attachment in an image viewer.
 */
package com.braririo.old_core.app.presentation.navigators

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.modules.bookings.booking_chat.presentation.models.CoreImageAttachmentUiModel
import javax.inject.Inject

/** Opens the screens that live on the web (the cart) or in other apps (the gallery). */
class OldCoreNavigator @Inject constructor() {

    fun navigateToCart(context: Context) = context.startActivity(cartIntent())

    fun navigateToCart(fragment: Fragment) = fragment.startActivity(cartIntent())

    /**
     * The read grant lets the receiving app open the attachment's URI.
     */
    fun navigateGalleryActivity(activity: Activity, image: CoreImageAttachmentUiModel) = activity.startActivity(
        Intent(Intent.ACTION_VIEW).setDataAndType(image.uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )

    /**
     * The path is appended as is, so webUrl needs a trailing slash for cart to become a sub-path.
     */
    private fun cartIntent() = Intent(Intent.ACTION_VIEW, Uri.parse(CoreManager.buildConfig.webUrl + "cart"))
}
