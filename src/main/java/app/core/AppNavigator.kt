/*
 * Launches other apps, store pages, social profiles, browser URLs and a share intent for the
 * caller's activity or context, and shows a question image dialog. Each method catches its own
 * exceptions. The close, social and share helpers log them, while the app, browser and store
 * helpers fall back to a toast or to the browser. The social and share helpers first ask the
 * package manager to resolve their intent and return false instead of launching when nothing
 * matches, so callers can branch on the result. No state is kept between calls.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.AppLogger
import app.util.AppUtils
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R
import app.dialogs.QuestionImageDialog
import app.model.SocialApp
import kotlin.system.exitProcess

object AppNavigator {

    /**
     * Finishes this activity and every activity below it with the same affinity, then ends the
     * process with status 0; the catch only logs, so on failure the app stays open.
     */
    fun closeApp(activity: Activity) {
        try {
            activity.finishAffinity()
            exitProcess(0)
        } catch (ex: Exception) {
            AppLogger.logException(
                ex,
                "${AppNavigator::class.java.simpleName}-> closeApp: TRY/CATCH ERROR - ${ex.message}"
            )
        }
    }

    /**
     * A null packageName throws at the non-null assertion and, like any other failure to launch,
     * ends in the open-app error toast rather than a crash.
     */
    fun openApp(activity: Activity, packageName: String?) {
        try {
            val pm = activity.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(packageName!!)
            activity.startActivity(launchIntent)
        } catch (e: Exception) {
            AppUtils.showToast(activity, activity.getString(R.string.open_app_error_toast_message))
        }
    }

    /**
     * The view intent is pinned to the store app's package; if that app is missing, startActivity
     * throws and the same URL is opened through openBrowser instead.
     */
    fun openPlayStorePage(context: Context, packageName: String) {
        val appUri = "https://play.google.com/store/apps/details?id=" + packageName
        try {
            val intent = Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(appUri)
                it.setPackage("com.android.vending")
            }
            context.startActivity(intent)
        } catch (anfe: Exception) {
            openBrowser(context, appUri)
        }
    }

    fun openFacebookPage(activity: Activity, fbPageId: String): Boolean {
        return try {
            val facebookUrl = "fb://page/$fbPageId"
            val uri = Uri.parse(facebookUrl)
            val intent =
                Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed app handles the page scheme, so false
            // is returned without launching anything.
            if (activity.packageManager.resolveActivity(intent, 0) == null) {
                false
            } else {
                activity.startActivityForResult(intent, 0)
                true
            }
        } catch (ex: Exception) {
            AppLogger.logException(
                ex,
                "${AppNavigator::class.java.simpleName}-> openFacebookPage: TRY/CATCH ERROR - ${ex.message}"
            )
            false
        }
    }

    fun openInstagramPage(activity: Activity, igUsername: String): Boolean {
        return try {
            val onlineUri = Uri.parse("http://www.instagram.com/_u/$igUsername")

            val onlineIntent =
                Intent(Intent.ACTION_VIEW, onlineUri)
            // Pinning the web URI to the app's package means it resolves only when that app is
            // installed and claims the link; the browser is never used as a fallback here.
            onlineIntent.setPackage(SocialApp.INSTAGRAM.packageName)
            if (activity.packageManager.resolveActivity(onlineIntent, 0) == null) {
                false
            } else {
                activity.startActivityForResult(onlineIntent, 0)
                true
            }
        } catch (ex: Exception) {
            AppLogger.logException(
                ex,
                "${AppNavigator::class.java.simpleName}-> openInstagramPage: TRY/CATCH ERROR - ${ex.message}"
            )
            false
        }
    }

    fun openUrl(context: Context, url: String?) {
        openBrowser(context, url)
    }

    fun openTiktokPage(activity: Activity, ttUsername: String): Boolean {
        try {
            val onlineUri = Uri.parse("https://www.tiktok.com/@$ttUsername")
            // The full app package is preferred; when it is not installed the lite package is
            // tried, and if neither handles the link resolveActivity gives null and false is
            // returned.
            var isTiktok = true
            if (!AppUtils.isAppInstalled(activity, SocialApp.TIKTOK.packageName)) {
                isTiktok = false
            }

            val onlineIntent =
                Intent(Intent.ACTION_VIEW, onlineUri)
            onlineIntent.setPackage(if (isTiktok) SocialApp.TIKTOK.packageName else SocialApp.TIKTOK_LITE.packageName)
            return if (activity.packageManager.resolveActivity(onlineIntent, 0) == null) {
                false
            } else {
                activity.startActivityForResult(onlineIntent, 0)
                true
            }
        } catch (ex: Exception) {
            AppLogger.logException(
                ex,
                "${AppNavigator::class.java.simpleName}-> openTiktokPage: TRY/CATCH ERROR - ${ex.message}"
            )
            return false
        }
    }

    /**
     * Called directly and as the store-page fallback; any failure to start a viewer shows the
     * open-page error toast.
     */
    fun openBrowser(context: Context, url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (ex: Exception) {
            AppUtils.showToast(context, context.getString(R.string.open_page_error_toast_message))
        }
    }

    fun openWhatsappShare(activity: Activity): Boolean {
        try {
            // The share text is the share_text format filled with the app name and a fixed link.
            val friendlyTextToShare = activity.getString(
                R.string.share_text,
                activity.getString(R.string.app_name),
                "https://trivia.example/share_whatsapp"
            )
            // A plain-text send intent pinned to the messaging app's package; if that app is
            // absent, resolution fails and false is returned.
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                setPackage(SocialApp.WHATSAPP.packageName)
                putExtra(Intent.EXTRA_TEXT, friendlyTextToShare)
            }
            return if (activity.packageManager.resolveActivity(sendIntent, 0) == null) {
                false
            } else {
                activity.startActivityForResult(sendIntent, 0)
                true
            }
        } catch (ex: Exception) {
            AppLogger.logException(
                ex,
                "${AppNavigator::class.java.simpleName}-> openWhatsappShare: TRY/CATCH ERROR - ${ex.message}"
            )
            return false
        }
    }

    /**
     * Builds a new question image dialog on each call and shows it at once; dbTypeCode and
     * canClose are passed through unchanged.
     */
    fun showDialog(
        activity: Activity,
        dbTypeCode: String,
        questionModel: QuestionModel,
        canClose: Boolean,
    ) {
        val questionDialog = QuestionImageDialog(
            activity,
            dbTypeCode,
            canClose,
            questionModel,
        )
        questionDialog.show()
    }
}
