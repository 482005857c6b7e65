package com.braririo.old_core.app.commons.cookies

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi

class CookiesManager {
    /** Shows the consent notice while the user has not answered it. */
    fun showCookiesDialog(activity: FragmentActivity) = Didomi.getInstance().setupUI(activity)
}
