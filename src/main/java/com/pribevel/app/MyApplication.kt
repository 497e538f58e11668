package com.pribevel.app

import androidx.core.provider.FontRequest
import app.core.CoreDataHelper
import app.util.AppLogger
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
        // Downloadable font from the Google Play services provider; the certificate array verifies
        // the provider's signature.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )

        val config: d.k.b.a.c_2 = d.k.b.e_2(applicationContext, fontRequest)
        config.a(true)
        d.k.b.a.g(config)
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.logMessage("${MyApplication::class.java.simpleName}-> onCreate, start tracing")

        com.google.firebase.g_2.n(applicationContext)

        // Realm must be initialised before any realm is opened, including by the migration below.
        Realm.init(applicationContext)

        // Runs on every process start, before any activity can read the database.
        RealmQueries.getInstance().migrateRealms()

        initEmojis()
    }

    override fun onTerminate() {
        super.onTerminate()

        coreDataHelper.destroy()
    }
}
