package app.ui.extensions

import android.content.Context

import app.util.AppConfig
import com.pribevel.db.models.TopicModel
import com.pribevel.logoquizmc.R

import java.util.Locale

/**
 * Joins the names of all premium items with a "+" sign.
 */
fun Context.joinPremiumItemNames(): String {
    var purchaseList = ""
    // The separator goes only between names, so [A, B, C] gives "A + B + C" and an empty list
    // gives an empty string.
    for ((index, value) in AppConfig.PREMIUM_ITEMS.withIndex()) {
        purchaseList += getString(value.textRes)
        if (index != AppConfig.PREMIUM_ITEMS.size - 1) {
            purchaseList += " + "
        }
    }
    return purchaseList
}

/**
 * Retrieves the localized title for a given topic based on the language code.
 *
 * @receiver The TopicModel containing the topic information.
 * @param langCode The language code to find the corresponding localized title.
 * @return The localized title if available, otherwise the original title.
 */
fun TopicModel.getLocalizedTitle(langCode: String): String {
    // The first title with a matching code wins; the comparison is exact and case-sensitive.
    for (localizedTitle in topicTitles) {
        if (localizedTitle.code == langCode) {
            return localizedTitle.name
        }
    }
    return title
}

/**
 * Generates an unlocked levels message dialog adapted for multiple levels unlocked.
 *
 * @receiver A list of integers representing the unlocked levels.
 * @param context The context used to retrieve string resources.
 * @return A formatted message string for the unlocked levels dialog.
 */
fun List<Int>.getUnlockedLevelsMessage(context: Context): String {
    val numbersTxt = StringBuilder()

    // An empty list skips the loop and falls through to the single-level message with no numbers.
    for (i in 0..size - 1) {
        numbersTxt.append(this[i])

        if (i != size - 1) {
            numbersTxt.append(", ")
        }
    }
    val unlockedString = if (size > 1) {
        context.getString(R.string.level_unlocked_multiple_dialog_message, numbersTxt.toString())
    } else {
        context.getString(R.string.level_unlocked_single_dialog_message, numbersTxt.toString())
    }
    return unlockedString
}

fun formatTwoDecimals(value: Float): String {
    // Locale.US forces a dot as the decimal separator: 3.456 gives "3.46".
    return java.lang.String.format(Locale.US, "%.2f", value)
}
