package com.braririo.old_core.modules.bookings.provider_messages.data.models

/** What a booking is for. */
enum class CoreBookingTypeNumber { ACTIVITY, TRANSFER }
