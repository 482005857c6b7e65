/*
 * Distinct request codes, 1001 to 1005, that tell activity results apart by where they came from.
 */
package com.braririo.core_base.navigators

enum class CoreNavigatorRequestCode(val value: Int) {
    LOGIN(1001),
    UPDATE_AVATAR_FROM_CAMERA(1002),
    UPDATE_AVATAR_FROM_GALLERY(1003),
    REQUEST_NAVIGATE_TO_CART(1004),
    BOOKING_FILE_ATTACHED(1005)
}
