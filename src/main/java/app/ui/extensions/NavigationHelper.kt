/*
 * Makes a fragment navigate only while it is the NavController's current destination.
 * isCurrentDestination does the check and logs a refusal. navigateSafe and the NavigationHelper
 * wrapper call it first, then log and swallow any exception from the lookup or the navigate call.
 */
package app.ui.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import app.util.AppLogger

fun Fragment.isCurrentDestination(idResId: Int): Boolean {
    return when {
        // A null current destination also counts as a mismatch here, so the check returns false.
        findNavController().currentDestination?.id != idResId -> {
            AppLogger.logMessage("FragmentExtensions -> May not navigate: current destination is not the current fragment.")
            false
        }

        else -> true
    }
}

fun Fragment.navigateSafe(directions: NavDirections, idResId: Int, navOptions: NavOptions? = null) {
    // findNavController throws when the fragment has no NavController; that exception is caught
    // below as well.
    try {
        if (isCurrentDestination(idResId)) {
            AppLogger.logMessage("Navigate Safe - > may navigate OK")
            findNavController().navigate(directions, navOptions)
        } else {
            AppLogger.logMessage("Navigate Safe - > may navigate ERROR!!!")
        }
    } catch (e: Exception) {
        AppLogger.logMessage("NAVIGATE SAFE ERROR: " + e.message)
    }
}

/**
 * The form the levels and settings screens call, with the fragment passed first; hands on to
 * navigateSafe.
 */
object NavigationHelper {
    fun navigateSafe(fragment: Fragment, direction: NavDirections, currentDestinationId: Int) =
        fragment.navigateSafe(direction, currentDestinationId)
}
