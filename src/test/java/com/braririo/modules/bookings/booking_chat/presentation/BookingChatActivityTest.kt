/*
 * Starts BookingChatActivity for a transfer booking with a provider name and an optional phone
 * list, and checks the header texts. It then drives the attach flow. The attach button must start
 * a chooser for a result under the file-attached request code. The chosen image's URI is fed back
 * as that result. The thumbnail the activity adds must open the same URI in a viewer. PNG bytes
 * are registered for the URI on the shadow content resolver, so reading the image needs no media
 * provider.
 */
package com.braririo.modules.bookings.booking_chat.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.braririo.app
import com.braririo.app.R
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.old_core.modules.bookings.provider_messages.data.models.CoreBookingTypeNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class BookingChatActivityTest {

    /**
     * Builds and fully sets up the activity from its own getCallingIntent. Passing null for phones
     * is allowed.
     */
    private fun start(phones: List<String>?) = Robolectric.buildActivity(
        BookingChatActivity::class.java,
        BookingChatActivity.getCallingIntent(app, "B-12", CoreBookingTypeNumber.TRANSFER, "Li Transfers", phones)
    ).setup().get()

    /**
     * Reads a TextView's text by id as a plain string.
     */
    private fun BookingChatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun `the chat shows the provider and phones, attaches a chosen image and opens it in the gallery`() {
        val chat = start(arrayListOf("+86 10 1111", "+86 10 2222"))
        // The title joins the booking type and id, as in "transfer B-12".
        assertEquals("transfer B-12", chat.supportActionBar!!.title)
        assertEquals("Li Transfers", chat.text(R.id.tvProviderName))
        // Several phones are shown one per line, joined by a newline.
        assertEquals("+86 10 1111\n+86 10 2222", chat.text(R.id.tvProviderPhones))

        chat.findViewById<View>(R.id.btnAttach).performClick()
        val chooser = shadowOf(chat).nextStartedActivityForResult
        assertEquals(CoreNavigatorRequestCode.BOOKING_FILE_ATTACHED.value, chooser.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val image = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        // A 4x4 bitmap compressed to PNG gives real image bytes behind the URI, so the activity
        // can decode it into a drawable.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app.contentResolver).registerInputStream(image, ByteArrayInputStream(png.toByteArray()))
        // The result is delivered against the chooser's own intent, which routes it to the request
        // code the activity used.
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(image))

        val attachments = chat.findViewById<ViewGroup>(R.id.containerAttachments)
        assertNotNull((attachments.getChildAt(0) as ImageView).drawable)
        // One chosen image must add exactly one child to the attachments container.
        assertEquals(1, attachments.childCount)
        // Tapping the thumbnail must start an ACTION_VIEW for the same URI that was chosen.
        attachments.getChildAt(0).performClick()
        val gallery = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, gallery.action)
        assertEquals(image, gallery.data)
    }

    @Test
    fun `a chat without phones shows the provider and no phones`() {
        val chat = start(null)
        assertEquals("Li Transfers", chat.text(R.id.tvProviderName))
        // With null phones the phones view is empty rather than showing any text.
        assertEquals("", chat.text(R.id.tvProviderPhones))
    }
}
