/*
 * Builds display text from resources: fixed-locale number and score strings, result titles and
 * messages by percentage band, a share text chosen by AppConfig.appType, strings in a chosen
 * locale, and spannables that colour an inserted value. The spannable builders format the resource
 * string first, then locate the inserted value by indexOf and colour it. If that lookup fails,
 * they log the error and return the same text without colour.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.pribevel.logoquizmc.R;


import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TextFormatter {

    public static int getAccentColor (Context context) {
        return ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null);
    }

    /**
     * US symbols force comma grouping whatever the device locale: 1234567 gives "1,234,567".
     */
    public static String formatNumberWithCommas (int number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat scoreFormat = new DecimalFormat("#,###,###", otherSymbols);
        return scoreFormat.format(number);
    }

    public static int getColor(Context context, int colorId) {
        return ResourcesCompat.getColor(context.getResources(), colorId, null);
    }

    /**
     * The bands are 100, 80 to 99, 60 to 79, and below 60. A value above 100 lands in the 80 band.
     * getLevelResultTitle uses the same bands and should stay in step with this method.
     */
    public static String getLevelResultMessage (Context context, int correctPercentage) {

        if (correctPercentage == 100) {
            return context.getString(R.string.mc_level_finished_dialog_perfect_result_text);

        } else if (correctPercentage >= 80) {
            return context.getString(R.string.mc_level_finished_dialog_high_result_text);

        } else if (correctPercentage >= 60) {
            return context.getString(R.string.mc_level_finished_dialog_medium_result_text);

        } else {
            return context.getString(R.string.mc_level_finished_dialog_low_result_text);
        }

    }

    public static String getLevelResultTitle (Context context, int correctPercentage) {

        if (correctPercentage == 100) {
            return context.getString(R.string.mc_level_finished_dialog_perfect_result_title);

        } else if (correctPercentage >= 80) {
            return context.getString(R.string.mc_level_finished_dialog_high_result_title);

        } else if (correctPercentage >= 60) {
            return context.getString(R.string.mc_level_finished_dialog_medium_result_title);

        } else {
            return context.getString(R.string.mc_level_finished_dialog_low_result_title);
        }

    }


    public static Spannable createLockedLevelText (Context context, int count) {
        // Locale.ENGLISH keeps the digits ASCII, so String.valueOf(count) can be found in the
        // text. The first occurrence is coloured, even if those digits appear earlier in the
        // sentence.
        String text = String.format(Locale.ENGLISH,context.getString(R.string.locked_level_text), count);
        int countIndex = text.indexOf(String.valueOf(count));
        Spannable textSpannable;
        Spannable fullLevelText;

        try {

            textSpannable = new SpannableString(text);

            textSpannable.setSpan(new ForegroundColorSpan(getColor(context, R.color.level_lock_remain_text_color)), countIndex,countIndex + String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            fullLevelText = textSpannable;

        } catch (Exception e) {

           ErrorLogger.logException("AppDebugger", "Count is: " + count, e);

            textSpannable = new SpannableString(text);

            fullLevelText = textSpannable;

        }

        return fullLevelText;

    }

    /**
     * Always two decimals with a dot: 3.14159 and "pts" give "3.14 pts".
     */
    public static String formatScore(float score, String userText) {

        return String.format(Locale.ENGLISH, "%.2f", score) + " " + userText;

    }

    public static String getShareText(Context context, String appName) {

        // Several app types share one share-text resource. Any value not listed returns an empty
        // string.
        switch (AppConfig.appType) {

            case LOGO_QUIZ_MC:
                return context.getString(R.string.logoquizmc_ask_on_social_text, appName);

            case PICS_QUIZ: {
                return context.getString(R.string.superquizmc_ask_on_social_text, appName);
            }

            case CELEB_QUIZ_MC: {
                return context.getString(R.string.celebquiz_ask_on_social_text, appName);
            }

            case SUPER_QUIZ: {
                return context.getString(R.string.superquizmc_ask_on_social_text, appName);
            }

            case LOGO_QUIZ_MC_2: {
                return context.getString(R.string.logoquizmc_ask_on_social_text, appName);
            }

            case LOGO_QUIZ: {
                return context.getString(R.string.logoquizmc_ask_on_social_text, appName);
            }

            case CELEB_QUIZ: {
                return context.getString(R.string.celebquiz_ask_on_social_text, appName);
            }

            case ZOOM_QUIZ: {
                return context.getString(R.string.zoomquiz_ask_on_social_text, appName);
            }

            case EMOJI_QUIZ: {
                return context.getString(R.string.emojiquiz_ask_on_social_text, appName);
            }

            case LOGO_QUIZ_TAP_MC: {
                return context.getString(R.string.logoquizmc_ask_on_social_text, appName);
            }

            case FOUR_PICS_QUIZ: {
                return context.getString(R.string.fourpicsquiz_ask_on_social_text, appName);
            }

            case DIFFERENCES_QUIZ: {
                return context.getString(R.string.differencequiz_ask_on_social_text, appName);
            }

            default: {
                return "";
            }

        }

    }

    /**
     * This changes the locale on a copy of the context's configuration object before building the
     * separate Resources from it.
     */
    public static String getLocalizedString (Context context, String region, int stringId) {

        // new Locale(region) treats region as a language code. The caller's context and its
        // resources stay unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.locale = new Locale(region);
        Resources res = context.createConfigurationContext(configuration).getResources();

        return res.getString(stringId);

    }


    public static Spannable createUnlockLevelMessage(Context context, String levelName) {
        String text = context.getString(R.string.unlock_level_dialog_message, levelName);
        // If the level name is missing from the translated text, the index is -1 and setSpan
        // throws. The text is then returned uncoloured.
        int countIndex = text.indexOf(levelName);
        Spannable textSpannable;
        Spannable fullLevelText;

        try {

            int color = getAccentColor(context);

            textSpannable = new SpannableString(text);

            textSpannable.setSpan(new ForegroundColorSpan(color), countIndex, countIndex + levelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            fullLevelText = textSpannable;

        } catch (Exception e) {

            ErrorLogger.logException("AppDebugger", e.getMessage(), e);

            textSpannable = new SpannableString(text);

            fullLevelText = textSpannable;

        }

        return fullLevelText;
    }


    public static Spannable createUnlockTopicMessage(Context context, String levelName, String topicName) {

        String text = context.getString(R.string.unlock_topic_dialog_message, levelName, topicName);

        int levelIndex = text.indexOf(levelName);
        // The topic search starts at the level name, so a topic placed before the level in a
        // translation is not found. The resulting exception discards both spans, and plain text is
        // returned.
        int topicIndex = text.indexOf(topicName, levelIndex);

        Spannable textSpannable;

        Spannable fullLevelText;

        try {

            int color = getAccentColor(context);

            textSpannable = new SpannableString(text);

            textSpannable.setSpan(new ForegroundColorSpan(color), levelIndex, levelIndex + levelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpannable.setSpan(new ForegroundColorSpan(color), topicIndex, topicIndex + topicName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            fullLevelText = textSpannable;

        } catch (Exception e) {

            ErrorLogger.logException("AppDebugger", e.getMessage(), e);

            textSpannable = new SpannableString(text);

            fullLevelText = textSpannable;

        }

        return fullLevelText;

    }


    /**
     * "hello" with 'j' at 0 gives "jello". An index outside the string throws
     * StringIndexOutOfBoundsException to the caller.
     */
    public static String replaceCharAt(String string, char chatToReplace, int index) {

        StringBuilder myName = new StringBuilder(string);

        myName.setCharAt(index, chatToReplace);

        return myName.toString();

    }

}
