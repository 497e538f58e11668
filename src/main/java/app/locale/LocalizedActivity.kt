/*
 * attachBaseContext reads the language stored under "language" in the "locale" preferences. When
 * one is stored, it swaps the base context for one built from a configuration set to that
 * language. changeLocale writes or removes that value and calls recreate, so the new activity
 * instance goes through attachBaseContext again.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/**
 * Keeps the language the user chose in its own preferences and applies it to every activity's
 * base context, so resources resolve in that language.
 */
abstract class LocalizedActivity : AppCompatActivity() {

    /**
     * This runs before onCreate, so the wrapped context is in place before any resource is loaded.
     * With nothing stored, newBase passes through unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = newBase.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null)
        if (language == null) {
            super.attachBaseContext(newBase)
        } else {
            // The configuration is copied, so newBase keeps its own configuration. Only the
            // language is set, with no country or variant.
            val configuration = Configuration(newBase.resources.configuration)
            configuration.setLocale(Locale(language))
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        }
    }

    /**
     * Stores [locale] and recreates the activity when it differs from the one in use. The marker
     * language "locale" (the WORLDWIDE database type) stands for the device's own language, so the
     * stored choice is dropped. With [isBack] only the stored value changes; the activity shows it
     * when it is next created.
     */
    fun changeLocale(locale: Locale, isBack: Boolean) {
        val followsDevice = locale.language == DEVICE_LANGUAGE
        val language = if (followsDevice) Locale.getDefault().language else locale.language
        val current = resources.configuration.locales[0]
        // Example: choosing "de" while the activity shows "en" stores "de" and recreates. Choosing
        // "de" again returns here, and nothing is written.
        if (language.isEmpty() || current.language == language) return
        val editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        if (followsDevice) editor.remove(KEY_LANGUAGE) else editor.putString(KEY_LANGUAGE, language)
        editor.apply()
        if (!isBack) {
            recreate()
        }
    }

    /**
     * PREFS_NAME and DEVICE_LANGUAGE share a value but play separate roles. One names the
     * preferences file; the other is compared with Locale.language.
     */
    private companion object {
        const val PREFS_NAME = "locale"
        const val KEY_LANGUAGE = "language"
        const val DEVICE_LANGUAGE = "locale"
    }
}
