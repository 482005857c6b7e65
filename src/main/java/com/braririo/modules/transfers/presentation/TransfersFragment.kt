/*
 * Shows the transfers page for the app's city. The fragment's root view is a web view that loads
 * the build's web URL, then the transfers path string, a slash and the city name string.
 */
package com.braririo.modules.transfers.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.braririo.app.R
import com.braririo.app.presentation.views.web_views.AppWebView
import com.braririo.old_core.app.CoreManager

/** The transfers tab: the city's transfers page. */
class TransfersFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AppWebView(inflater.context).apply {
            loadUrl(
                CoreManager.buildConfig.webUrl + getString(com.braririo.coreBase.R.string.transfers_default_lower) +
                    "/" + getString(R.string.city_name_search)
            )
        }
}
