@file:JvmName("ImageViewExtKt")

package app.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream

/**
 * Encodes the bitmap as a Base64-encoded PNG string.
 *
 * @return The Base64-encoded string representation of the PNG image.
 */
fun ImageView.asPng(): String {
    // Requires a BitmapDrawable. Any other drawable, or none, makes the cast throw.
    val bitmap = (this.getDrawable() as BitmapDrawable).bitmap
    val baos = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    val byteArray = baos.toByteArray()
    // NO_WRAP keeps the output on one line, with no line breaks.
    return Base64.encodeToString(byteArray, Base64.NO_WRAP)
}

/**
 * Sets the image bitmap from a Base64-encoded string.
 * If the Base64-encoded string is null, sets the visibility of the ImageView to GONE.
 *
 * @param encodedImg The Base64-encoded string representing the image.
 */
fun ImageView.setImageFromBase64(encodedImg: String?) {
    // A null hides the view. A later non-null call does not make it visible again.
    if (encodedImg == null) {
        this.visibility = View.GONE
        return
    }
    // Invalid Base64 throws IllegalArgumentException. If the bytes are not an image,
    // decodeByteArray returns null and the view shows nothing.
    val imageBytes: ByteArray = Base64.decode(encodedImg, Base64.DEFAULT)
    this.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
}

/**
 * Sets the image bitmap from a QR code represented as a JSON string.
 *
 * @param qrCodeJson The JSON string representing the QR code.
 */
fun ImageView.setImageFromQR(qrCodeJson: String) {
    val size = 300 // Set the desired size of the QR code

    val bitMatrix = QRCodeWriter().encode(qrCodeJson, BarcodeFormat.QR_CODE, size, size)
    // RGB_565 has no alpha channel, which is enough for black and white.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
    // Fills 300 × 300 = 90,000 pixels one at a time. A set matrix bit is a dark module.
    for (x in 0 until size) {
        for (y in 0 until size) {
            bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
    }
    this.setImageBitmap(bitmap)
}
