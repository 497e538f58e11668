/*
 * Builds each of the app's shared objects by hand: every provide function takes its dependencies
 * as parameters and calls one constructor or builder. Nothing is cached here, so each call yields
 * a new instance. The caller must keep one instance of each and wire them in dependency order:
 * PreferencesManager from the Application first, then the coroutine scope, database, sound,
 * analytics and interstitial counter, then PurchaseManager, and last the objects that take
 * PurchaseManager.
 */
package app.di

import android.app.Application
import androidx.room.Room
import com.pribevel.db.PribevelDatabase
import com.pribevel.managers.adsManager.AdsManager
import app.core.CoreDataHelper
import app.core.MigrationHelper
import app.managers.AnalyticsLogger
import app.managers.ImagesManager
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.util.NetworkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppModule {
    fun provideActionManager(
        app: Application,
        preferencesManager: PreferencesManager
    ): InterstitialCounter = InterstitialCounter(app, preferencesManager)

    /**
     * AdsManager takes the PurchaseManager and InterstitialCounter built by other functions here,
     * so providePurchaseManager and provideActionManager must run first and their results be
     * passed in.
     */
    fun provideAdsManager(
        app: Application,
        applicationScope: CoroutineScope,
        analyticsEventsManager: AnalyticsLogger,
        preferencesManager: PreferencesManager,
        soundManager: SoundManager,
        purchaseManager: PurchaseManager,
        actionManager: InterstitialCounter
    ): AdsManager {
        return AdsManager(
            app,
            applicationScope,
            analyticsEventsManager,
            preferencesManager,
            soundManager,
            purchaseManager,
            actionManager
        )
    }

    fun provideAnalyticsEventsManager(
        app: Application,
        preferencesManager: PreferencesManager
    ): AnalyticsLogger {
        return AnalyticsLogger(app, preferencesManager)
    }

    fun provideApplicationScope(): CoroutineScope {
        // The SupervisorJob keeps one failed child coroutine from cancelling the scope and its
        // other children; with no dispatcher given, launches in this scope run on
        // Dispatchers.Default.
        return CoroutineScope(SupervisorJob())
    }

    fun provideStatisticsManager(
        app: Application,
        analyticsEventsManager: AnalyticsLogger,
        preferencesManager: PreferencesManager,
        soundManager: SoundManager,
        purchaseManager: PurchaseManager,
        actionManager: InterstitialCounter
    ): CoreDataHelper {
        return CoreDataHelper(
            app,
            analyticsEventsManager,
            preferencesManager,
            soundManager,
            purchaseManager,
            actionManager
        )
    }

    fun providePribevelDatabase(app: Application): PribevelDatabase {
        // When the stored schema version has no migration path, fallbackToDestructiveMigration
        // makes Room drop and recreate the tables, so the data in this file is lost instead of the
        // open failing.
        return Room.databaseBuilder(app, PribevelDatabase::class.java, "pribevel_database.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    fun provideRepository(
        app: Application,
        applicationScope: CoroutineScope,
        pribevelDb: PribevelDatabase,
        preferencesManager: PreferencesManager
    ): ImagesManager {
        return ImagesManager(app, applicationScope, pribevelDb, preferencesManager)
    }

    fun provideSettingsManager(preferencesManager: PreferencesManager): MigrationHelper {
        return MigrationHelper(preferencesManager)
    }

    /**
     * PurchaseManager needs the database, so providePribevelDatabase must run first; AdsManager
     * and CoreDataHelper in turn need this result.
     */
    fun providePurchaseManager(
        app: Application,
        applicationScope: CoroutineScope,
        analyticsEventsManager: AnalyticsLogger,
        preferencesManager: PreferencesManager,
        soundManager: SoundManager,
        pribevelDb: PribevelDatabase
    ): PurchaseManager {
        return PurchaseManager(
            app,
            applicationScope,
            analyticsEventsManager,
            preferencesManager,
            soundManager,
            pribevelDb
        )
    }

    fun provideSoundManager(
        app: Application,
        preferencesManager: PreferencesManager
    ): SoundManager = SoundManager(app, preferencesManager)

    fun providePreferencesManager(app: Application): PreferencesManager = PreferencesManager(app)

    fun provideErrorReporter(
        app: Application,
        applicationScope: CoroutineScope
    ): NetworkHelper = NetworkHelper(app, applicationScope)
}
