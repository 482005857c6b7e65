/*
 * Shows a booking's provider name and phone numbers under a title made of the booking type and id
 * from the intent extras, and lets the user attach images. The attach button hands a system image
 * chooser to the subclass to launch. A matching activity result adds the picked image to the
 * attachments container, and tapping that image opens the subclass's gallery view.
 */
package com.braririo.modules.bookings.booking_chat.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.braririo.app.R
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.old_core.modules.bookings.booking_chat.presentation.models.CoreImageAttachmentUiModel
import com.braririo.old_core.modules.bookings.provider_messages.data.models.CoreBookingTypeNumber

/** Conversation about a booking with its provider: who they are, their phones, and photos sent to them. */
abstract class CoreBookingChatActivity : AppCompatActivity() {

    private lateinit var attachments: LinearLayout

    abstract fun showFileChooserFromLocalStorage(intent: Intent)

    abstract fun navigateGalleryActivity(image: CoreImageAttachmentUiModel)

    abstract fun getApplicationId(): String

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_chat)
        // The extra must be present and be a CoreBookingTypeNumber, or the cast throws. The
        // constant's name is lowercased, so a constant named ABC with id "42" gives the title "abc
        // 42".
        val bookingType = intent.getSerializableExtra("KEY_BOOKING_TYPE") as CoreBookingTypeNumber
        title = "${bookingType.name.lowercase()} ${intent.getStringExtra("KEY_BOOKING_ID")}"
        findViewById<TextView>(R.id.tvProviderName).text = intent.getStringExtra("KEY_PROVIDER_NAME")
        // A missing phone list shows as empty text; otherwise the numbers appear one per line.
        findViewById<TextView>(R.id.tvProviderPhones).text = intent.getStringArrayListExtra("KEY_PROVIDER_PHONES").orEmpty().joinToString("\n")
        attachments = findViewById(R.id.containerAttachments)
        findViewById<View>(R.id.btnAttach).setOnClickListener {
            showFileChooserFromLocalStorage(Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // The request code, a successful result and a non-null URI must all hold. Any other result
        // is ignored after the super call.
        if (requestCode == CoreNavigatorRequestCode.BOOKING_FILE_ATTACHED.value && resultCode == RESULT_OK && uri != null) {
            // Created once per image, so every tap on that view passes the same model to the
            // subclass.
            val image = CoreImageAttachmentUiModel(uri)
            attachments.addView(ImageView(this).apply {
                setImageURI(uri)
                adjustViewBounds = true
                setOnClickListener { navigateGalleryActivity(image) }
            })
        }
    }
}
