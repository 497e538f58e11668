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

    override fun attachBaseContext(newBase: Context) {
        val language = newBase.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null)
        if (language == null) {
            super.attachBaseContext(newBase)
        } else {
            val configuration = Configuration(newBase.resources.configuration)
            configuration.setLocale(Locale(language))
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        }
    }

    /**
     * Stores [locale] and recreates the activity when it differs from the one in use. With
     * [isBack] only the stored value changes; the activity shows it when it is next created.
     */
    fun changeLocale(locale: Locale, isBack: Boolean) {
        val current = resources.configuration.locales[0]
        if (locale.language.isEmpty() || current.language == locale.language) return
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, locale.language)
            .apply()
        if (!isBack) {
            recreate()
        }
    }

    private companion object {
        const val PREFS_NAME = "locale"
        const val KEY_LANGUAGE = "language"
    }
}
