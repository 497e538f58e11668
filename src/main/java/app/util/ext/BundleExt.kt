package app.util.ext

import android.os.Bundle

/**
 * A missing bundle reads as an empty one.
 */
fun Bundle?.orEmpty(): Bundle = this ?: Bundle()
