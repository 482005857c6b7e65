/*
 * An activity that fills in the hooks of a transfer booking web view screen through its
 * Hilt-generated base. It supplies the currency manager, the auth view model, an application id
 * and the path of the app files directory. Callers build its intent with getCallingIntent, which
 * stores the transfer id and pin as extras. Fragment management is delegated to a new
 * CoreCustomFragmentManagerImpl created for each instance.
 */
package com.braririo.modules.booking_transfer_detail.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.braririo.app.commons.OldCityGuidesApplication
import com.braririo.core_base.commons.lifecycle.CoreCustomFragmentManager
import com.braririo.core_base.commons.lifecycle.CoreCustomFragmentManagerImpl
import com.braririo.core_base.currency.manager.CurrencyManager
import com.braririo.modules.user.domain.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseTransfersWebViewBookingDetailsActivity::class)
class BookingTransferDetailsActivity : Hilt_BookingTransferDetailsActivity(),
    CoreCustomFragmentManager by CoreCustomFragmentManagerImpl() {

    companion object {
        private const val KEY_BOOKING_TRANSFER_ID = "bookingId"
        private const val KEY_BOOKING_TRANSFER_PIN = "bookingPin"
        private const val KEY_BOOKING_TRANSFER_RANDOM_PIN = "bookingRandomPin"

        fun getCallingIntent(context: Context, transferId: String, pin: String) =
            Intent(context, BookingTransferDetailsActivity::class.java).apply {
                putExtra(KEY_BOOKING_TRANSFER_ID, transferId)
                putExtra(KEY_BOOKING_TRANSFER_PIN, pin)
            }
    }

    /**
     * This field is filled by Hilt field injection. Reading this lateinit property before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var currencyManager: CurrencyManager

    @Inject
    lateinit var oldCityGuidesApplication: OldCityGuidesApplication

    override val authViewModel: AuthViewModel by viewModels()


    /** No hace nada al volverse visible. */
    override fun onBecomeVisible() {

    }


    override fun getApplicationId(): String =
        "com.braririo.pekin"

    /**
     * Ruta absoluta del directorio de ficheros de la aplicación.
     * */
    override fun getAbsolutePath(): String {
        // The path is read through the injected application's context, so it is only available
        // after injection has run.
        return oldCityGuidesApplication.context.filesDir.absolutePath
    }

}
