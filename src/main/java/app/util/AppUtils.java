/*
 * Static helpers used across the app: clipboard copying with a toast, country or language lookup
 * driven by AppConfig.defaultScope, Realm configuration builders, screen size and orientation,
 * minute and second formatting, package and foreground checks, version comparison, and sharing a
 * screenshot of a question view to a chosen app. The methods keep no state of their own and only
 * read AppConfig static fields. Most of them catch failures and send them to ErrorLogger under one
 * tag instead of throwing, so callers usually get a quiet no-op or a default value.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pribevel.db.models.QuestionModel;
import com.pribevel.logoquizmc.R;

import app.model.LocaleType;
import app.model.DbType;
import app.model.ShareApp;
import app.model.SocialApp;

import io.realm.RealmConfiguration;

import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Empty text does nothing. Null text throws inside the try, so it is logged rather than
     * thrown. The toast appears only after the clip has been set.
     */
    public static void copyToClipboard (Context context, String copiedText) {
        try {
            if (!copiedText.isEmpty() && context != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied text", copiedText);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    showToast(context, context.getString(R.string.token_copied_toast_message));
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Lower-cases the code and maps "us" to "usa", so "US" gives "usa" and "DE" gives "de". A null
     * code throws, because nothing here catches it.
     */
    public static String normalizeCountryCode (String countryCode) {

        String countryCodeLoCase = countryCode.toLowerCase();

        switch (countryCodeLoCase) {

            case "us": {
                return "usa";
            }

            default: {
                return countryCodeLoCase;
            }

        }

    }

    /**
     * Uses the same settings as createRealmConfig but a fixed file name. The builder is returned
     * unbuilt, so callers can add settings before building it.
     */
    public static RealmConfiguration.Builder createGeneralRealmConfig () {
        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        config.e("general.realm");
        config.f(15L);
        config.a(true);
        return config;
    }

    /**
     * "scores" gives the file "scores.realm". The other settings match createGeneralRealmConfig.
     */
    public static RealmConfiguration.Builder createRealmConfig(String realmName) {
        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        config.e(realmName + ".realm");
        config.f(15L);
        config.a(true);
        return config;
    }

    /**
     * Reads the system display metrics in pixels rather than a window's size. The
     * orientation-dependent callers rely on this.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Minutes are not wrapped at one hour: 125000 ms is 125 s, giving "02:05", and 3700000 ms
     * gives "61:40". Locale.ENGLISH keeps the digits ASCII.
     */
    public static String formatTimeMmSs(Context context, long time_ms) {
        String minutesFormat = "%02d";
        long minutes = (time_ms / 1000L) / 60L;
        int seconds = (int) ((time_ms / 1000L) % 60L);
        String minutesString = String.format(Locale.ENGLISH,minutesFormat, minutes);
        String secondsString = String.format(Locale.ENGLISH,minutesFormat, seconds);
        return minutesString + ":" + secondsString;
    }

    /**
     * Uses the same split into minutes and seconds as formatTimeMmSs, but formats each part
     * through the localized minutes and seconds string resources and joins them with a space.
     */
    public static String formatTimeLocalized(Context context, long time_ms) {
        long minutes = (time_ms / 1000L) / 60L;
        int seconds = (int) ((time_ms / 1000L) % 60L);
        String minutesString = String.format(Locale.ENGLISH,context.getString(R.string.minutes), minutes);
        String secondsString = String.format(Locale.ENGLISH,context.getString(R.string.seconds), seconds);
        return minutesString + " " + secondsString;
    }

    public static String getNetworkCountry (Context context) {
        return ((TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkCountryIso();
    }

    /**
     * Under LocaleType.LANGUAGE the result is the system language code. Otherwise it is the
     * network country ISO code passed through normalizeCountryCode, so a "us" network gives "usa".
     */
    public static String getCurrentCountryCode (Context context) {

        if (AppConfig.defaultScope == LocaleType.LANGUAGE) {
            return getSystemLanguage();
        } else {
            return normalizeCountryCode(getNetworkCountry(context));
        }

    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    /**
     * url is passed to getPackageInfo as a package name. Only NameNotFoundException maps to false;
     * any other exception reaches the caller.
     */
    public static boolean isAppInstalled(Context context, String url) {
        boolean isInstalled;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(url, 0);
            AppLogger.INSTANCE.logMessage("MyUtils-> isAppInstalled -> True: " + url, false);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.INSTANCE.logMessage("MyUtils-> isAppInstalled -> TRY/CATCH ERROR: " + e.getMessage(), false);
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Returns true when the given version is newer than "1.4.4". For example, "1.5.0" compared
     * with "1.4.4" makes compareVersions("1.4.4", "1.5.0") return -1.
     */
    public static boolean isOutdatedVersion (String settings_app_version) {
        try {
            if (AppUtils.compareVersions("1.4.4", settings_app_version) < 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
            return false;
        }

    }

    /**
     * True once this app's own process is found at foreground importance, and false otherwise,
     * including when the process list is unavailable.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> services = activityManager.getRunningAppProcesses();
            if (services != null)
                for (ActivityManager.RunningAppProcessInfo runningServiceInfo : services) {
                    // Both conditions must hold, so another app's foreground process or this app
                    // in the background both fall through to false.
                    if (runningServiceInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        if (runningServiceInfo.processName.equals(context.getApplicationContext().getPackageName()))
                            return true;
                }
        }
        return false;
    }

    /**
     * Linear scan of AppConfig.allowedRegions using exact, case-sensitive matching on getCode().
     * An empty list gives false.
     */
    public static boolean containsCategory(String categoryKey) {

        for (int i = 0; i < AppConfig.allowedRegions.size(); i++) {
            DbType dbType = AppConfig.allowedRegions.get(i);
            if (dbType.getCode().equals(categoryKey)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void shareQuestionScreenshot (Context context, QuestionModel questionModel, ShareApp shareTarget, ViewGroup contentView) {

        try {
// create bitmap screen capture

            contentView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
            contentView.destroyDrawingCache();

            // get title

            String title = context.getString(R.string.app_name);

            // get text

            String sharedText = TextFormatter.getShareText(context.getApplicationContext(), title);

            // get content uri for the bitmap
            Uri contentUri = BitmapLoader.saveBitmapForSharing(context, bitmap);

            // If the bitmap could not be saved, there is nothing to attach, so the share is
            // skipped with no message.
            if (contentUri == null) {

                return;
            }

            // Any ShareApp value not handled below falls through and nothing is launched.
            if (shareTarget == ShareApp.WHATSAPP) {

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage(SocialApp.WHATSAPP.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText + " \n\n" + context.getString(R.string.download_link_text) + "\nhttps://share.example/ask_whatsapp");
                // setDataAndType replaces the "text/plain" set above, so the intent's type is the
                // one the content resolver reports for the saved image.
                shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Resolving first means a missing target app leads to no action instead of an
                // ActivityNotFoundException.
                if (context.getPackageManager().resolveActivity(shareIntent, 0) != null)
                    context.startActivity(shareIntent);

            } else if (shareTarget == ShareApp.INSTAGRAM) {

                Intent shareIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                // setFlags replaces all flags, leaving only the read grant for the image URI.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));

                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(shareIntent, 0);

                if (resolveInfo != null)
                    context.startActivity(shareIntent);

            } else if (shareTarget == ShareApp.LINE) {

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage(SocialApp.LINE.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText + " \n\n" + context.getString(R.string.download_link_text) + "\nhttps://share.example/ask_line");
                shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (context.getPackageManager().resolveActivity(shareIntent, 0) != null)
                    context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            // Failures are logged with the question's id and answer text so the question that
            // failed to share can be identified.
            ErrorLogger.logException("AppDebugger", "Question id: " + questionModel.getQuestionId() + " , Question name: " + questionModel.getAnswerTxt(), e);
        }

    }

    /**
     * A null context is ignored. Any exception from building or showing the toast is logged rather
     * than thrown.
     */
    public static void showToast (Context context, String message) {

        if (context != null) {

            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                ErrorLogger.logException("AppDebugger", e.getMessage(), e);
            }

        }
    }

    // Compare versions - return a negative integer if version1 is less than version2,
    // zero if they're equal, or a positive integer if version1 is greater than version2
    public static int compareVersions(String version1, String version2) {
        // Parts are compared as integers only when their strings differ. For "1.4.4" against
        // "1.10", "4" against "10" gives -1. For "1.4" against "1.4.0", the longer one is greater,
        // so the result is -1. A non-numeric differing part throws, is logged, and the method
        // returns -1.
        try {
            String[] arFormal = version1.split("\\.");
            String[] arReported = version2.split("\\.");
            int ix = 0;
            while (ix < arFormal.length && ix < arReported.length) {
                String fPiece = arFormal[ix];
                String rPiece = arReported[ix];
                if (fPiece.equals(rPiece)) {
                    ix++;
                    continue;
                }

                return Integer.signum(Integer.valueOf(fPiece).compareTo(Integer.valueOf(rPiece)));
            }

// At this point, they're either equal or one is a prefix of the other.
// The one with more parts counts as the greater version.

            return Integer.signum(arFormal.length - arReported.length);
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
        return -1;
    }

    public static void noOp() {
    }


}
