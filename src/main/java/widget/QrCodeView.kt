package widget

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.ticket.binding.QrImageBinding

/**
 * One QR code image (qr_image_view), as TicketDisplayQRActivity adds one per ticket.
 */
class QrCodeView(context: Context) : LinearLayout(context) {

    private val binding = QrImageBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImage(bitmap: Bitmap) {
        binding.qrImage.setImageBitmap(bitmap)
    }
}
