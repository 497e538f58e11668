/*
 * Sets up app-wide services when the process starts, in this order: Firebase, then Realm, then
 * migration of Realm data through RealmQueries, then emoji support from a downloadable font.
 * Realm.init must come before migrateRealms, because Realm cannot be used until it is initialised.
 * onTerminate releases the injected CoreDataHelper.
 */
package com.pribevel.app

import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.core.CoreDataHelper
import app.util.AppLogger
import com.google.firebase.FirebaseApp
import com.pribevel.database.RealmQueries
import com.pribevel.logoquizmc.R
import dagger.hilt.android.HiltAndroidApp
import io.realm.Realm
import javax.inject.Inject

@HiltAndroidApp
class MyApplication : com.pribevel.app.HiltApplicationBase() {

    @Suppress("LateinitUsage")
    @Inject
    lateinit var coreDataHelper: CoreDataHelper


    private fun initEmojis() {
        AppLogger.logMessage("${MyApplication::class.java.simpleName}-> initEmojis", true)
        // Requests the font from the Google Play services font provider. The provider is checked
        // against the certificates in the given resource array.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )

        val config: EmojiCompat.Config = FontRequestEmojiCompatConfig(applicationContext, fontRequest)
        // With replace-all set, EmojiCompat draws every emoji with this font, not only the ones
        // the system font lacks.
        config.setReplaceAll(true)
        EmojiCompat.init(config)
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.logMessage("${MyApplication::class.java.simpleName}-> onCreate, start tracing")

        FirebaseApp.initializeApp(applicationContext)

        Realm.init(applicationContext)

        RealmQueries.getInstance().migrateRealms()

        initEmojis()
    }

    override fun onTerminate() {
        super.onTerminate()

        // Android calls onTerminate only in emulated processes, so this release does not run on
        // real devices.
        coreDataHelper.destroy()
    }
}
