package com.braririo.old_core.modules.bookings.booking_chat.presentation.models

import android.net.Uri

/** An image attached to a booking conversation. */
data class CoreImageAttachmentUiModel(val uri: Uri)
