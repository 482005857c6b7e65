/*
 * Fills in the booking chat screen's platform hooks, which its Hilt-generated base leaves open:
 * launching a file chooser, opening an image in the gallery and supplying an application id. The
 * companion builds the start intent. The booking id, booking type and provider name always go in
 * as extras. Provider phones are added only when present.
 */
package com.braririo.modules.bookings.booking_chat.presentation

import android.content.Context
import android.content.Intent
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.modules.bookings.booking_chat.presentation.models.CoreImageAttachmentUiModel
import com.braririo.old_core.modules.bookings.provider_messages.data.models.CoreBookingTypeNumber
import dagger.hilt.android.AndroidEntryPoint

/**
 * With a class argument, Hilt generates Hilt_BookingChatActivity extending
 * CoreBookingChatActivity, so the core screen's behaviour is inherited through that generated
 * parent.
 */
@AndroidEntryPoint(CoreBookingChatActivity::class)
class BookingChatActivity: Hilt_BookingChatActivity() {

    override fun showFileChooserFromLocalStorage(intent: Intent) {
        // The picked file comes back through onActivityResult tagged with this request code, which
        // separates it from other results.
        startActivityForResult(intent, CoreNavigatorRequestCode.BOOKING_FILE_ATTACHED.value)
    }

    override fun navigateGalleryActivity(image: CoreImageAttachmentUiModel) {
        CoreManager.navigator.navigateGalleryActivity(this, image)
    }

    override fun getApplicationId(): String = "com.braririo.pekin"

    companion object {
        fun getCallingIntent(
            context: Context,
            bookingId: String,
            bookingType: CoreBookingTypeNumber,
            providerName: String?,
            providerPhones: List<String>?
        ): Intent {
            return Intent(context, BookingChatActivity::class.java)
                .apply {
                    putExtra("KEY_BOOKING_ID", bookingId)
                    putExtra("KEY_BOOKING_TYPE", bookingType)
                    putExtra("KEY_PROVIDER_NAME", providerName)
                    // A null list leaves the phones extra out entirely, so the receiver sees it as
                    // absent rather than empty.
                    providerPhones?.let {
                        putExtra("KEY_PROVIDER_PHONES", providerPhones as ArrayList<String>)
                    }
                }
        }
    }
}
