/*
 * Moves a player's saved progress from two Realm stores into Room inside a foreground service that
 * has a 90-second time limit. onCreate opens the per-type Realm, named by the current db type
 * code, and the general Realm on the main thread. onStartCommand then starts the timer, shows the
 * notification, posts Started and runs the migration in lifecycleScope. Questions, levels and
 * topics come from the per-type store and games from the general one, and each store is deleted
 * after its rows are copied. Success, a thrown exception and the timeout all end in killService,
 * which cancels the timer, closes both Realms and stops the service.
 */
package com.pribevel.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.core.MigrationHelper
import app.core.NotificationHelper
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.util.AppLogger
import app.util.AppUtils
import com.pribevel.database.RealmQueries
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.GameDao
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.TopicModel
import com.pribevel.db.CacheKeys
import com.pribevel.logoquizmc.R
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Foreground service that copies progress from the Realm stores into the Room-backed
 * PribevelDatabase, then deletes those Realm files. Listeners get Started, then either Completed or
 * Failed, over the default EventBus.
 */
class MigrationDbService : InjectableService() {

    /**
     * Supplies currentDbTypeCode, which picks both the per-type Realm file and the Room rows to
     * update.
     */
    @set:Inject
    lateinit var preferencesManager: PreferencesManager

    @set:Inject
    lateinit var pribevelDb: PribevelDatabase

    /**
     * Holds a questions list that is used instead of reading all questions from Room when it is
     * neither null nor empty; killService clears it.
     */
    @set:Inject
    lateinit var migrationHelper: MigrationHelper

    @set:Inject
    lateinit var analyticsEventsManager: AnalyticsLogger


    /**
     * Both Realm fields are lateinit and set in onCreate, so onCreate must run before any other
     * method touches them; they are closed by killService or before deletion.
     */
    private lateinit var dbTypeRealm: Realm
    private lateinit var generalRealm: Realm
    /**
     * Cached in onCreate and used for level and topic lookups and in the names of delete-failure
     * events.
     */
    private lateinit var currentDbTypeCode: String
    /**
     * Set in onStartCommand and subtracted at the end of a successful run to log the total
     * duration in milliseconds.
     */
    private var startTime: Long = 0L
    /**
     * The timeout coroutine, kept so that a new start or killService can cancel it.
     */
    private var job: Job? = null

    /**
     * Started is posted on each start command, then Completed on success or Failed on an exception
     * or timeout.
     */
    sealed class MigrationEvent {
        object Started : MigrationEvent()
        object Completed : MigrationEvent()
        object Failed : MigrationEvent()
    }

    companion object Starter {
        /**
         * Set true in onCreate and false in onDestroy, so it reads true for the whole life of the
         * service instance, not only while a migration runs.
         */
        private var m_running = false

        val isRunning: Boolean
            get() = m_running

        // MainFragment reads the same flag as isServiceRunning.
        val isServiceRunning: Boolean
            get() = m_running

        /**
         * Uses startService; the service moves itself to the foreground in onStartCommand.
         */
        fun start(context: Context) {
            val intent = Intent(context, MigrationDbService::class.java)
            context.startService(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        currentDbTypeCode = preferencesManager.currentDbTypeCode
        dbTypeRealm = Realm.getInstance(AppUtils.createRealmConfig(currentDbTypeCode).build())
        generalRealm = Realm.getInstance(AppUtils.createGeneralRealmConfig().build())
        m_running = true
    }

    /**
     * killService also runs here, so after a normal finish it runs a second time while the service
     * is torn down.
     */
    override fun onDestroy() {
        AppLogger.log(MigrationDbService::class.java.simpleName + "-> onDestroy")
        killService()
        m_running = false
        super.onDestroy()
    }

    /**
     * Each start command restarts the 90-second timer and launches another migration run;
     * START_NOT_STICKY means the system does not recreate the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        AppLogger.log(MigrationDbService::class.java.simpleName + "-> onStartCommand", true)
        analyticsEventsManager.logEvent("migration_started")
        analyticsEventsManager.logMigration("started")
        startTime = System.currentTimeMillis()
        // The timer starts before the migration, so a run that has not finished within 90 s is
        // reported as Failed.
        startServiceTimeout()
        showForegroundNotification()
        postEvent(MigrationEvent.Started)
        // Runs on Main, the thread where onCreate opened both Realms; the level, topic and game
        // loops read Realm results there without switching threads.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                migrateDataFromRealmDb()
            } catch (error: Exception) {
                AppLogger.logError(error, javaClass.simpleName + "-> migrateDataFromRealmDb: TRY/CATCH ERROR - " + error.message)
                analyticsEventsManager.logEvent("migration_failed")
                analyticsEventsManager.logMigration("failed")
                postEvent(MigrationEvent.Failed)
                killService()
            }
        }
        return START_NOT_STICKY
    }

    private suspend fun migrateDataFromRealmDb() {
        AppLogger.log(MigrationDbService::class.java.simpleName + "-> migrateDataFromRealmDb-> Start")
        val questionDao: QuestionDao = pribevelDb.getQuestionDao()
        val levelDao: LevelDao = pribevelDb.getLevelDao()
        val topicDao: TopicDao = pribevelDb.getTopicDao()
        val gameDao: GameDao = pribevelDb.getGameDao()
        // An empty per-type store skips questions, levels, topics and the deletion of its file,
        // but games are still migrated.
        if (!dbTypeRealm.isEmpty) {

            // questions
            val realmQueries = RealmQueries.getInstance()
            val realmQuestions = realmQueries.getQuestions(dbTypeRealm)
            // Keys combine topic id and question id, so a question id repeated across topics stays
            // distinct; if two Realm rows share a key, associateBy keeps the last one.
            val realmQuestionsMap = realmQuestions.associateBy { question -> CacheKeys.topicQuestionKey(question.topicId, question.questionId) }

            AppLogger.log(MigrationDbService::class.java.simpleName + "-> migrateDataFromRealmDb: realmQuestionsCount: " + realmQuestions.size, true)

            val questionsToUpdate = ArrayList<QuestionModel>()
            withContext(Dispatchers.IO) {
                // A preloaded helper list avoids reading every question for the current type code
                // from Room.
                val questions = if (!migrationHelper.questionsList.isNullOrEmpty()) {
                    migrationHelper.questionsList!!
                } else {
                    questionDao.getAllQuestions(preferencesManager.currentDbTypeCode)
                }

                for (questionModel in questions) {
                    // realm objects are read on the main thread, where the realm was opened
                    withContext(Dispatchers.Main) {
                        val cacheKey = CacheKeys.topicQuestionKey(questionModel.topicId, questionModel.questionId)
                        // Only Room questions with a matching Realm row are changed and collected;
                        // with 3 Room questions and Realm rows for 2 of them, 2 models are
                        // inserted.
                        realmQuestionsMap[cacheKey]?.let { realmQuestion ->
                            questionModel.apply {
                                setLastTry(realmQuestion.lastTry)
                                setEditedRandomLetters(realmQuestion.editedRandomLetters)
                                setOriginalRandomLetters(realmQuestion.originalRandomLetters)
                                setZoomOutHintUsed(realmQuestion.isZoomOutHintUsed)
                                setRemoveUnnecessaryLettersHintUsed(realmQuestion.isRemoveUnnecessaryLettersHintUsed)
                                setSolvingTime(realmQuestion.solvingTime)
                                setStatus(realmQuestion.status)
                                setFtdPointsFromRealm(realmQuestion.ftdPoints)
                                setTapPointsFromRealm(realmQuestion.tapPoints)
                            }
                            questionsToUpdate.add(questionModel)
                        }
                    }
                }

                withContext(Dispatchers.IO) {
                    // All matched questions are written in one insert call after the loop, not one
                    // call per question.
                    questionDao.insertQuestions(questionsToUpdate)
                }
            }

            // levels
            val realmLevels = RealmQueries.getInstance().getLevels(dbTypeRealm)
            AppLogger.log(javaClass.simpleName + "-> migrateDataFromRealmDb: realmLevelsCount: " + realmLevels.size, true)
            for (realmLevel in realmLevels) {
                // Levels are matched by type code, topic id and level number; a Realm level with
                // no Room row is skipped.
                val levelModel = levelDao.getLevel(currentDbTypeCode, realmLevel.topicId, realmLevel.levelNum)
                if (levelModel != null) {
                    levelModel.score = realmLevel.score
                    levelModel.lastTimeTried = realmLevel.time
                    levelDao.updateLevel(levelModel)
                }
            }

            // topics
            val realmTopics = RealmQueries.getInstance().getTopics(dbTypeRealm)
            AppLogger.log(javaClass.simpleName + "-> migrateDataFromRealmDb-> realmTopicsCount: " + realmTopics.size, true)
            for (realmTopic in realmTopics) {
                // Only the purchased flag is copied, and topics missing from Room are skipped.
                val topicModel: TopicModel? = topicDao.getTopic(realmTopic.topicId, currentDbTypeCode)
                topicModel?.apply {
                    isPurchased = realmTopic.isPurchased
                    topicDao.updateTopic(topicModel)
                }
            }

            // delete local realm db
            try {
                // The Realm is closed before deleteRealm, which fails while an instance of that
                // file is open; a delete failure is logged and reported but does not stop the
                // migration.
                dbTypeRealm.close()
                Realm.deleteRealm(dbTypeRealm.configuration)
            } catch (error: Exception) {
                AppLogger.logError(error, javaClass.simpleName + "-> migrateDataFromRealmDb: Delete " + currentDbTypeCode + " dbTypeRealm: TRY/CATCH ERROR: " + error.message)
                analyticsEventsManager.logEvent("realm_db_delete_failed_" + currentDbTypeCode)
                analyticsEventsManager.logMigration("realm_db_delete_failed_" + currentDbTypeCode)
            }
        } else {
            AppLogger.log(MigrationDbService::class.java.simpleName + "-> migrateDataFromRealmDb-> dbTypeRealm " + currentDbTypeCode + " is EMPTY!!", true)
        }

        // games
        if (generalRealm.isEmpty) {
            AppLogger.log(javaClass.simpleName + "-> migrateDataFromRealmDb-> generalRealm is EMPTY!!", true)
        } else {
            val realmGames = RealmQueries.getInstance().getGames(generalRealm)
            AppLogger.log(javaClass.simpleName + "-> migrateDataFromRealmDb-> realmPribevelGamesCount: " + realmGames.size, true)
            // A game already rewarded in the Realm store is marked rewarded in gameDao. Games that
            // are not rewarded, or that are absent there, are untouched.
            for (realmGame in realmGames) {
                val gameModel = gameDao.getGameById(realmGame.id)
                gameModel?.let {
                    if (realmGame.isRewarded) {
                        gameDao.markGameAsRewarded(gameModel.id)
                    }
                }
            }

            // delete local general realm db
            try {
                // Uses the same close-then-delete order as the per-type store, and a failure here
                // is reported under its own event name.
                generalRealm.close()
                Realm.deleteRealm(generalRealm.configuration)
            } catch (error: Exception) {
                AppLogger.logError(error, javaClass.simpleName + "-> Delete generalRealmDb -> TRY/CATCH ERROR: " + error.message)
                analyticsEventsManager.logEvent("realm_general_delete_failed")
                analyticsEventsManager.logMigration("realm_general_delete_failed")
            }
        }

        // Completed is posted before killService, so listeners hear of success while the service
        // is still stopping.
        postEvent(MigrationEvent.Completed)
        analyticsEventsManager.logEvent("migration_success")
        analyticsEventsManager.logMigration("success")
        val totalTime = System.currentTimeMillis() - startTime
        AppLogger.log(javaClass.simpleName + "-> migrateDataFromRealmDb-> TOTAL TIME: " + totalTime, true)
        killService()
    }

    /**
     * Only subscribers registered on the default EventBus receive these events.
     */
    private fun postEvent(event: MigrationEvent) {
        EventBus.getDefault().post(event)
    }

    private fun buildNotification(): Notification {
        // Channels are created before the builder refers to the service_channel id.
        NotificationHelper.createNotificationChannels(applicationContext)
        val title = getString(R.string.app_name)
        return NotificationCompat.Builder(this, "service_channel").setContentTitle(title).setContentText("").setSmallIcon(R.mipmap.ic_launcher).build()
    }

    private fun showForegroundNotification() {
        // Id 8465 must match the one cancelled in killService.
        // From Android 10 the data-sync type is given, as Android 14 requires for a foreground
        // service (declared in the manifest too).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(8465, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(8465, buildNotification())
        }
    }

    /**
     * Cancelling an earlier job gives each start command a fresh 90 000 ms (90 s) window; the job
     * lives in lifecycleScope, so it is also cancelled when the service is destroyed.
     */
    private fun startServiceTimeout() {
        job?.cancel()
        job = lifecycleScope.launch {
            delay(90000L)
            doAfterTimeOutCompleted()
        }
    }

    /**
     * Runs only if the 90 s delay completes before killService cancels the job.
     */
    private fun doAfterTimeOutCompleted() {
        AppLogger.log(MigrationDbService::class.java.simpleName + "-> doAfterTimeOutCompleted", true)
        analyticsEventsManager.logEvent("migration_timeout")
        analyticsEventsManager.logMigration("timeout")
        postEvent(MigrationEvent.Failed)
        killService()
    }

    private fun killService() {
        AppLogger.log(MigrationDbService::class.java.simpleName + "-> killService")
        // Cancelling the job first keeps a finished run from also firing the timeout and posting
        // Failed.
        job?.cancel()
        dbTypeRealm.close()
        generalRealm.close()
        // Clearing the helper list makes a later run read questions from Room unless the list is
        // filled again.
        migrationHelper.clearQuestionsList()
        showForegroundNotification()
        // stopForeground(true) removes the notification, and the later cancel also removes id 8465
        // from the notification manager.
        stopForeground(true)
        stopSelf()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(8465)
    }
}
