package app.util

import android.app.Activity

/**
 * The new-video-ad prompt (DialogHelper.showNewVideoAdDialog) for Kotlin callers that name their
 * arguments, which a Java method does not allow.
 */
fun showDialog(context: Activity, onPositiveClick: () -> Unit) =
    DialogHelper.showNewVideoAdDialog(context) { onPositiveClick() }
