/*
 * Wraps two actions bound to a Context: checking whether any network reports internet capability,
 * and opening an email app with a preset recipient and subject. Below Android Q the check uses the
 * legacy active-network query. From Q onward it scans the capabilities of every known network. The
 * email action starts an activity from the held Context. It therefore sets the new-task flag, and
 * when no app can handle the intent it logs through AppLogger instead of throwing.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import kotlinx.coroutines.CoroutineScope

class NetworkHelper(private val context: Context, private val applicationScope: CoroutineScope) {

    /**
     * checks if we do have Internet connection
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 29 the deprecated NetworkInfo path is used, which answers only for the active
        // network.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        } else {

            val networks: Array<out Network> = connectivityManager
                .allNetworks
            // Returns true on the first network that has NET_CAPABILITY_INTERNET. A null
            // capabilities object, or no such network, ends in false. The capability means the
            // network claims internet access, not that access was validated.
            if (networks.isNotEmpty()) {
                for (network in networks) {
                    val nwInfo: NetworkCapabilities? =
                        connectivityManager.getNetworkCapabilities(network)
                    if (nwInfo?.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_INTERNET
                        ) == true
                    ) {
                        return true
                    }
                }
            } else {
                return false
            }
            return false

        }
    }

    fun sendSupportEmail() {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("office@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "WRITE US")
            // The held Context may not be an Activity, and starting an activity from a
            // non-activity context without this flag throws.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // When no app handles mailto the exception is caught here and only logged, so the caller
        // gets no signal that it failed.
        try {
            context.startActivity(emailIntent)
        } catch (exc: Exception) {
            AppLogger.logError(exc, NetworkHelper::class.java.simpleName + "-> openEmailAppWithWithdrawRequest: Failure")
        }
    }
}
