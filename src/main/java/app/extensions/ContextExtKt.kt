package app.extensions

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Checks if the internet is available.
 *
 * @return `true` if the internet is available, `false` otherwise.
 */
fun Context.isInternetAvailable(): Boolean {
    // getSystemService returns null when the service is absent, so the cast needs the service to
    // exist.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    connectivityManager?.let {
        // activeNetwork is null with no connection; getNetworkCapabilities then yields null and
        // the result is false.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        networkCapabilities?.let {
            // Only cellular, Wi-Fi and Ethernet transports count. Others, such as VPN-only or
            // Bluetooth, give false. This checks the transport type, not whether the internet is
            // actually reachable.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
    }
    return false
}

/**
 * Shows the share sheet with the specified file.
 *
 * @param filePath The file path of the file to be shared.
 * @param requestCode The request code to be used when starting the activity.
 */
fun Fragment.showSharesheet(filePath: String, requestCode: Int) {
    val shareIntent = Intent()
    val file = File(filePath)
    val fileLocation = "file://${file.absolutePath}"
    shareIntent.action = Intent.ACTION_SEND
    // The authority must match a FileProvider declared in the manifest, and the file must lie
    // under one of its configured paths. Otherwise getUriForFile throws IllegalArgumentException.
    shareIntent.putExtra(
        Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(
            requireActivity(),
            "com.codepath.fileprovider.healthpass",
            file
        )
    )
    // Without these flags the receiving app cannot open the content URI.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    // The MIME type is always zip, whatever the file holds.
    shareIntent.type = "application/zip"
    startActivityForResult(shareIntent, requestCode, null)
}

/**
 * Displays a short Toast message with the specified resource ID.
 *
 * @param resId The resource ID of the string to display.
 */
fun Context.toastShort(resId: Int) = Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()

/**
 * Displays a short Toast message with the specified text.
 *
 * @param message The text to display.
 */
fun Context.toastShort(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
