/*
 * startImport sends an ACTION_GET_CONTENT request limited to images, tagged with a fixed request
 * code. onActivityResult, fed by the fragment, decodes the chosen file into a bitmap, binarizes
 * its pixels with HybridBinarizer and passes them to ZXing's QRCodeReader. The two callbacks are
 * plain fields replaced by onSuccess and onError, so only the last one set is called.
 */
package shared.core.app.credential

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.Fragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Lets the user pick an image and reads the QR code in it. The fragment forwards its activity
 * results to onActivityResult; the QR text goes to the onSuccess callback, a failure (an
 * unreadable file, an image without a QR code) to onError.
 */
class ImportHelper(private val fragment: Fragment) {

    /** The picked file is no image, or the image holds no readable QR code. */
    class InvalidImageException : Exception("no QR code found in the image")

    /**
     * These defaults drop the result, so an unset callback never throws.
     */
    private var successCallback: (String) -> Unit = {}
    private var errorCallback: (Exception) -> Unit = {}

    fun onSuccess(callback: (String) -> Unit) {
        successCallback = callback
    }

    fun onError(callback: (Exception) -> Unit) {
        errorCallback = callback
    }

    fun startImport() {
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE)
    }

    // Other requests and a cancelled pick are ignored.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || uri == null) return
        // Any exception from reading, not only InvalidImageException, goes to the error callback
        // instead of escaping to the fragment.
        val text = try {
            readQrText(uri)
        } catch (e: Exception) {
            errorCallback(e)
            return
        }
        successCallback(text)
    }

    private fun readQrText(uri: Uri): String {
        // openInputStream may return null, and decodeStream returns null for data it cannot
        // decode. Both cases become InvalidImageException.
        val bitmap = fragment.requireContext().contentResolver.openInputStream(uri)
            ?.use { BitmapFactory.decodeStream(it) } ?: throw InvalidImageException()
        // getPixels fills width times height ARGB ints row by row, the layout RGBLuminanceSource
        // takes.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            QRCodeReader().decode(image).text
        } catch (e: ReaderException) {
            throw InvalidImageException()
        }
    }

    companion object {
        private const val REQUEST_CODE = 1003
    }
}
