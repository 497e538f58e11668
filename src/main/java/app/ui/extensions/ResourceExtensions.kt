/*
 * Small helpers that read strings through a view's resources, swap a null Bundle for an empty one,
 * and convert pixels to dp.
 */
package app.ui.extensions

import android.content.res.Resources
import android.os.Bundle
import android.view.View

fun ensureBundle(inputBundle: Bundle?): Bundle {
    return inputBundle ?: Bundle()
}

fun View.getStringRes(stringResId: Int): String {
    return resources.getString(stringResId)
}

// The statistics adapter passes the view as the first argument.
@JvmName("getStringResOf")
fun getStringRes(view: View, stringResId: Int): String = view.getStringRes(stringResId)

fun View.getFormattedString(stringResId: Int, extraString: String): String {
    return resources.getString(stringResId, extraString)
}

fun pxToDp(px: Int): Int {
    // Uses the system display density and truncates, so 100 px at density 2.75 gives 36 dp.
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}
