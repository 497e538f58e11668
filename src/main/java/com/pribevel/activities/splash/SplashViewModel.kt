/*
 * Drives the splash screen: it reports progress and outcomes to the screen as SplashEvent values
 * over a channel, and on each run it fetches Remote Config and the Firestore game data in parallel
 * while a 30-second timeout races them. Firestore data goes from the general document, through a
 * version check, into a per-language data document. That document's topics, questions and levels
 * are merged with the rows already in Room and written back, and the local version is recorded
 * last. Whichever of completion, failure or timeout ends first clears the in-progress flag and
 * cancels both scopes. The screen then moves to the main activity if local data already exists, or
 * else shows the matching error event.
 */
package com.pribevel.activities.splash

import android.app.Application
import android.util.Pair
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.MigrationHelper
import app.core.RemoteConfigManager
import app.managers.AnalyticsLogger
import app.managers.ImagesManager
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.model.OpenTarget
import app.model.WordSeparator
import app.model.getLanguageCodeForCode
import app.util.AppLogger
import app.util.AppUtils
import app.util.GameRewards
import app.util.NetworkHelper
import app.ui.extensions.ChannelUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pribevel.db.CacheKeys
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.StatisticsModel
import com.pribevel.db.models.TopicModel
import com.pribevel.model.FSDatabaseData
import com.pribevel.model.FSGeneralData
import com.pribevel.model.FSTopic
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.tasks.await

/**
 * Holds the splash state for one screen. The two CoroutineScopes belong to this class rather than
 * to viewModelScope, so they can be cancelled and rebuilt for each run, and they must be cancelled
 * in onCleared.
 */
class SplashViewModel(
    application: Application,
    private val utils: NetworkHelper,
    private val pribevelDb: PribevelDatabase,
    private val preferencesManager: PreferencesManager,
    actionManager: InterstitialCounter,
    private val migrationHelper: MigrationHelper,
    private val analyticsEventsManager: AnalyticsLogger,
    private val imagesManager: ImagesManager,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A channel with no buffer: each event reaches exactly one collector of events, and a send
     * waits until that event is taken.
     */
    private val eventChannel = Channel<SplashEvent>()
    val events: Flow<SplashEvent> = eventChannel.receiveAsFlow()
    // SplashActivity reads them as events().
    fun events(): Flow<SplashEvent> = events
    /**
     * Main-thread scope that holds only the timeout coroutine. It is replaced on each run because
     * a cancelled scope's Job launches nothing.
     */
    private var timeoutScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Background scope that holds the init coroutine. It is replaced and cancelled together with
     * timeoutScope.
     */
    private var initScope = CoroutineScope(Job() + Dispatchers.Default)
    /**
     * True from the start of a network run until navigateToMainActivityOrShowError. It stops a
     * second run from overlapping the first, and it lets onPostResume retry only when nothing is
     * running.
     */
    private var isInitInProgress = false
    /**
     * Set on the first onPostResume, so start() runs once per ViewModel.
     */
    private var isStarted = false
    /**
     * Set when a network run begins; navigateToMainActivity subtracts it from the current time to
     * log the total splash time.
     */
    private var startTimeMillis: Long = 0

    /**
     * Everything the screen is told: loading, locale, sound, a debug toast and the possible
     * outcomes of a run. AppMustUpdateEvent is sent directly by downloadFirestoreGameData. The
     * other outcomes go out through navigateToMainActivityOrShowError.
     */
    sealed class SplashEvent {
        object LoadingEvent : SplashEvent()
        object NavigateToMainEvent : SplashEvent()
        data class PlaySoundManager(val sound: String) : SplashEvent()
        data class UpdateLocale(val languageCode: String) : SplashEvent()
        object InitCompletedEvent : SplashEvent()
        object AppMustUpdateEvent : SplashEvent()
        object NoInternetEvent : SplashEvent()
        object SplashTimeoutEvent : SplashEvent()
        object ConnectionErrorEvent : SplashEvent()
        data class ToastDebug(val message: String) : SplashEvent()
    }

    /**
     * The locale event carries the language code derived from the current database type code.
     * Notification extras are handled after both events are sent.
     */
    fun start() {
        ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.LoadingEvent)
        ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.UpdateLocale(preferencesManager.currentDbTypeCode.getLanguageCodeForCode()))
        checkNotificationBundle()
    }

    /**
     * The first resume starts the splash (its LoadingEvent starts the data flow); a later resume
     * runs the data flow again unless it is running, so a screen left on an error tries again.
     */
    fun onPostResume() {
        if (!isStarted) {
            isStarted = true
            start()
        } else if (!isInitInProgress) {
            startInitDataFlow()
        }
    }

    /**
     * Goes through the same guard as a normal start, so a retry made while a run is in progress
     * only logs.
     */
    fun onRetry() {
        startInitDataFlow()
    }

    fun startInitDataFlow() {
        AppLogger.logMessage(javaClass.simpleName + "-> startInitDataFlow", true)
        // Fresh scopes are made on every call, because every earlier run ends by cancelling the
        // previous scopes.
        initScope = CoroutineScope(Job() + Dispatchers.Default)
        timeoutScope = CoroutineScope(Job() + Dispatchers.Main)

        // With no network, the run ends at once through navigateToMainActivityOrShowError. An app
        // with stored data still opens, while one without stored data gets NoInternetEvent.
        if (utils.isNetworkAvailable()) {
            if (isInitInProgress) {
                AppLogger.logMessage(this::class.java.simpleName + "-> TRYING TO INIT WHILE DURING INIT FLOW!!!!!!!!!!!!!!!!!!!!!!")
            } else {
                // Set before anything is launched, so a call that arrives while the run is
                // starting is refused.
                isInitInProgress = true
                continueInitDataFlowWhenInternetIsAvailable()
            }
        } else {
            AppLogger.logMessage(javaClass.simpleName + "-> internet is not available!")
            navigateToMainActivityOrShowError(SplashEvent.NoInternetEvent)
        }
    }

    /**
     * initScope and timeoutScope are not children of viewModelScope. They must be cancelled here,
     * or the timeout and the downloads would outlive the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        AppLogger.logMessage("SplashViewModel-> onCleared")
        cancelSplashScope(SplashCause.VIEW_MODEL_CLEARED)
    }

    /**
     * The timeout is armed before the work is launched, so it covers the whole run. Both end
     * together, because whichever finishes first calls navigateToMainActivityOrShowError, which
     * cancels both scopes.
     */
    private fun continueInitDataFlowWhenInternetIsAvailable() {
        startSplashTimeout()
        startTimeMillis = System.currentTimeMillis()

        initScope.launch(Dispatchers.Default) {
            // Stays InitCompletedEvent unless the Firestore download throws a
            // FirebaseFirestoreException. Every other failure, including a Remote Config failure,
            // still ends the run as completed.
            var endEvent: SplashEvent = SplashEvent.InitCompletedEvent
            // supervisorScope keeps a failure in one job from cancelling the other, so each await
            // below can catch its own error.
            supervisorScope {
                val remoteConfigJob = async { initRemoteConfigManager() }
                val downloadFirestoreJob = async { downloadFirestoreGameData() }

                try {
                    // Awaited first, but both jobs are already running in parallel. A Remote
                    // Config failure is only logged and never changes endEvent.
                    remoteConfigJob.await()
                } catch (e: FirebaseRemoteConfigClientException) {
                    AppLogger.logMessage("${this::class.java.simpleName}-> initRemoteConfigManager: TRY/CATCH ${e.message}", true)
                } catch (e: CancellationException) {
                    // Reached when cancelSplashScope has cancelled the run, for example after
                    // AppMustUpdateEvent. logException decides whether this is logged as an error.
                    logException(e, "initRemoteConfigManager")
                } catch (e: Exception) {
                    AppLogger.logError(e, "${this::class.java.simpleName}-> initRemoteConfigManager: TRY/CATCH ${e.message}")
                }

                try {
                    downloadFirestoreJob.await()
                } catch (e: FirebaseFirestoreException) {
                    AppLogger.logMessage("${this::class.java.simpleName}-> downloadFirestoreGameData: TRY/CATCH ${e.message}", true)
                    endEvent = SplashEvent.ConnectionErrorEvent
                } catch (e: CancellationException) {
                    // Same cancellation path as for Remote Config. endEvent stays unchanged.
                    logException(e, "downloadFirestoreGameData")
                } catch (e: Exception) {
                    AppLogger.logError(e, "${this::class.java.simpleName}-> downloadFirestoreGameData: TRY/CATCH ${e.message}")
                }
            }

            // Runs once both jobs have settled, whatever their result.
            navigateToMainActivityOrShowError(endEvent)
        }
    }

    /**
     * If 30,000 ms pass before the run finishes, this ends the run with SplashTimeoutEvent. When
     * the run finishes first, navigateToMainActivityOrShowError cancels this timeout.
     */
    private fun startSplashTimeout() {
        AppLogger.logMessage("SplashViewModel-> startSplashTimeout")

        timeoutScope.launch {
            val splashTimeoutDuration = 30_000L
            delay(splashTimeoutDuration)
            AppLogger.logMessage("${this::class.java.simpleName}-> ============== SPLASH TIME OUT ==============", true)
            navigateToMainActivityOrShowError(SplashEvent.SplashTimeoutEvent)
        }
    }

    /**
     * Only a reward above 0 is logged as earned currency, added to the coins and played as the
     * reward sound. Any other parsed value is ignored.
     */
    private fun handleCoinsNotification(notificationData: String?) {
        val reward = GameRewards.parseIntOrMinusOne(notificationData)
        if (reward > 0) {
            analyticsEventsManager.logEarnVirtualCurrency("push_notification", reward)
            preferencesManager.addCoins(reward)
            ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.PlaySoundManager("reward"))
        }
    }

    /**
     * Exceptions from the Firestore reads are not caught here; they propagate to the await in
     * continueInitDataFlowWhenInternetIsAvailable. A missing general document skips all saving and
     * leaves the stored version as it was, and the run still ends as completed.
     */
    private suspend fun downloadFirestoreGameData() {
        AppLogger.logMessage("${this::class.java.simpleName}-> downloadFirestoreGameData Start", true)
        val startTime = System.currentTimeMillis()

        val db = FirebaseFirestore.getInstance()

        val generalDoc = db.collection("General").document("generalData").get().await()
        if (generalDoc == null || !generalDoc.exists()) {
            AppLogger.logMessage("${this::class.java.simpleName}-> downloadFirestoreGameData: DOCUMENT IS NOT VALID", true)
        } else {
            val fsGeneralData = generalDoc.toObject(FSGeneralData::class.java)!!
            // An app below the server's minimum version stops here. The update event is sent and
            // both scopes are cancelled, so no data is saved and the timeout cannot fire.
            if (AppUtils.isOutdatedVersion(fsGeneralData.minAppVersion)) {
                ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.AppMustUpdateEvent)
                cancelSplashScope(SplashCause.APP_MUST_UPDATE)
                return
            }

            // General settings are stored before the version check, so they are refreshed on every
            // run, even when the questions are not.
            saveGeneralDataToRoom(fsGeneralData)

            // first is whether questions must be fetched; second is the server's database version,
            // which is recorded after the questions are saved.
            val checkIfNeedVersionUpdate = checkIfNeedVersionUpdate(fsGeneralData)
            val shouldFetchQuestionsData = checkIfNeedVersionUpdate.first
            val serverCode = checkIfNeedVersionUpdate.second

            AppLogger.logMessage("${this::class.java.simpleName}-> downloadFirestoreGameData: shouldFetchQuestionsData: $shouldFetchQuestionsData", true)

            if (shouldFetchQuestionsData) {
                fetchQuestionData(serverCode)
            }
        }

        val totalQuestionDataTime = System.currentTimeMillis() - startTime
        AppLogger.logMessage("${this::class.java.simpleName}-> downloadFirestoreGameData: TOTAL TIME ---------------> $totalQuestionDataTime", true)
    }

    /**
     * Reads the document named "data-" plus the database type code, then merges its topics and its
     * questions into Room. serverVersion is recorded only at the end, so an exception partway
     * through leaves the old version in place and the next run fetches again.
     */
    private suspend fun fetchQuestionData(serverVersion: Int) {
        AppLogger.logMessage("${this::class.java.simpleName}-> fetchQuestionData Start", true)

        val dbTypeCode = preferencesManager.currentDbTypeCode
        val db = FirebaseFirestore.getInstance()

        val dataDoc = db.collection("General").document("data-$dbTypeCode").get().await()
        if (dataDoc == null || !dataDoc.exists()) return

        val fsDatabaseData = dataDoc.toObject(FSDatabaseData::class.java)
        if (fsDatabaseData == null) {
            AppLogger.logMessage("${this::class.java.simpleName}-> fetchQuestionData: ERROR - DATA IS NULL", true)
            return
        }

        // Topics must be saved first. saveQuestionsDataToRoom reads each topic back with
        // topicDao.getTopic to set its question count, and it only finds rows that this call has
        // stored.
        saveTopicsDataToRoom(fsDatabaseData)
        saveQuestionsDataToRoom(fsDatabaseData)

        // Checked before setDbTypeVersion below, so onFirstEntranceAfterSplash runs only while the
        // stored version is still 0.
        if (preferencesManager.getDbTypeVersion(dbTypeCode) == 0) {
            imagesManager.onFirstEntranceAfterSplash()
        }

        preferencesManager.setDbTypeVersion(preferencesManager.currentDbTypeCode, serverVersion)
    }

    /**
     * cancelSplashScope attaches a SplashCause's cause as the exception message. Messages that
     * SplashCause.isValidCause accepts are logged as plain messages; any other message is logged
     * as an error.
     */
    private fun logException(e: Exception, s: String) {
        if (SplashCause.isValidCause(e.message)) {
            AppLogger.logMessage("${this@SplashViewModel::class.java.simpleName}-> $s: CancellationException: ${e.message}", true)
        } else {
            AppLogger.logError(
                e,
                "${this@SplashViewModel::class.java.simpleName}-> $s: CancellationException: ${e.message}"
            )
        }
    }

    /**
     * Sets the minimum fetch interval from RemoteConfigManager and a 4-second fetch timeout, sets
     * the defaults, then fetches and activates. The returned Boolean only chooses the log line and
     * the debug toast. A thrown fetch error reaches the catch in
     * continueInitDataFlowWhenInternetIsAvailable.
     */
    private suspend fun initRemoteConfigManager() {
        AppLogger.logMessage("${this::class.java.simpleName}-> initRemoteConfigManager Start")

        val startTime = System.currentTimeMillis()

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.ensureInitialized()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(RemoteConfigManager.getCacheExpirationSeconds())
            .setFetchTimeoutInSeconds(4)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        firebaseRemoteConfig.setDefaultsAsync(RemoteConfigManager.getDefaultParameters())

        val task = firebaseRemoteConfig.fetchAndActivate().await()

        if (task) {
            AppLogger.logMessage("${this::class.java.simpleName}-> initRemoteConfigManager: Success", true)
            ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.ToastDebug("Fetch and activate succeeded"))
        } else {
            AppLogger.logMessage("${this::class.java.simpleName}-> initRemoteConfigManager: Failure", true)
            ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.ToastDebug("Fetch failed"))
        }

        // testKey is read only to be logged.
        val testValue = firebaseRemoteConfig.getLong("testKey")
        AppLogger.logMessage("${this::class.java.simpleName}-> initRemoteConfigManager: TestKey value: $testValue")

        val totalRemoteConfigTime = System.currentTimeMillis() - startTime
        AppLogger.logMessage("${this::class.java.simpleName}-> initRemoteConfigManager: TOTAL TIME ---------------> $totalRemoteConfigTime", true)
    }

    /**
     * True only when a version above 0 is stored for the current database type code.
     */
    private fun isDbTypeVersionNotZero(): Boolean {
        val dbTypeCode = preferencesManager.currentDbTypeCode
        val isDbTypeVersionNotZero = preferencesManager.getDbTypeVersion(dbTypeCode) > 0
        AppLogger.logMessage("${this::class.java.simpleName}-> isDbTypeVersionNotZero: $isDbTypeVersionNotZero")
        return isDbTypeVersionNotZero
    }

    /**
     * Returns what questionDao.isDatabaseSeeded reports. Both the version check and the navigation
     * decision use it.
     */
    private suspend fun isRoomDataExists(): Boolean {
        val hasRoomQuestions = pribevelDb.questionDao().isDatabaseSeeded()
        AppLogger.logMessage("${this::class.java.simpleName}-> hasRoomData: $hasRoomQuestions")
        return hasRoomQuestions
    }

    /**
     * startTimeMillis is set when the network run begins, so the logged total covers the run up to
     * this point.
     */
    private fun navigateToMainActivity() {
        AppLogger.logMessage("${this::class.java.simpleName}-> navigateToMainActivity")

        val finalTime = System.currentTimeMillis() - startTimeMillis
        AppLogger.logMessage(
            "${this::class.java.simpleName}-> navigateToMainActivity: ==================== TOTAL SPLASH TIME: $finalTime ====================",
            true
        )
        ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, SplashEvent.NavigateToMainEvent)
    }

    /**
     * The common end of every run: success, Firestore error, timeout or no network.
     */
    private fun navigateToMainActivityOrShowError(event: SplashEvent) {
        AppLogger.logMessage("${this::class.java.simpleName}-> navigateToMainActivityOrShowError")

        // Cleared first, so that onPostResume or onRetry can start a new run afterwards.
        isInitInProgress = false
        // Stops whichever of the timeout and the init work did not call this method. When the
        // caller sits in a scope that is now cancelled, the rest of this method still runs,
        // because it has no suspension point.
        cancelSplashScope(SplashCause.NAVIGATE_OR_ERROR)

        // Stored data wins over the given event. For example, a timeout with version 3 stored and
        // Room seeded still navigates to the main activity. The event is shown only when nothing
        // usable is stored.
        if (canNavigateToMainActivity()) {
            navigateToMainActivity()
        } else {
            ChannelUtils.sendFragmentEvent(viewModelScope, eventChannel, event)
        }
    }

    /**
     * Copies the social links, the privacy policy URL and the rating dialog level into
     * preferencesManager; nothing goes to Room here. The rating level is converted to Long for its
     * property.
     */
    private fun saveGeneralDataToRoom(data: FSGeneralData) {
        AppLogger.logMessage("${this::class.java.simpleName}-> saveGeneralDataToRoom Start")
        preferencesManager.igUsername = data.igUsername
        preferencesManager.fbPageId = data.fbId
        preferencesManager.tiktokUsername = data.ttUsername
        preferencesManager.privacyPolicyUrl = data.privacyPolicyUrl
        preferencesManager.ratingDialogLevel = data.ratingDialogLevel.toLong()
    }

    /**
     * Merges every question into its existing Room row or a new one, counting questions per level
     * and per topic in a single pass, then writes questions, levels and topics. The counting
     * assumes questionList is ordered by topicId, then by levelNum. A level or topic is closed
     * only when the next question's number rises.
     */
    private suspend fun saveQuestionsDataToRoom(data: FSDatabaseData) {
        AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionsDataToRoom Start", true)

        val startTime = System.currentTimeMillis()

        val dbTypeCode = preferencesManager.currentDbTypeCode
        val topicDao = pribevelDb.topicDao()
        val levelDao = pribevelDb.levelDao()
        val questionDao = pribevelDb.questionDao()

        val topicsModels = ArrayList<TopicModel>()
        val levelModels = ArrayList<LevelModel>()
        val questionsModels = ArrayList<QuestionModel>()

        // Running counts for the open topic and level. savedTopicId and savedLevelNum below
        // identify them and always hold the previous kept question's values.
        var topicQuestionCount = 0
        var levelQuestionCount = 0

        var savedLevelNum = 1
        var savedTopicId = 1

        // Index the questions already in Room by key for O(1) lookup
        val currentQuestionsInRoomList = questionDao.getAllQuestions(dbTypeCode)
        AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionDataToRoom: currentQuestionsInRoomCount: ${currentQuestionsInRoomList.size}", true)
        val currentQuestionsInRoomMap = HashMap<String, QuestionModel>()
        for (question in currentQuestionsInRoomList) {
            val key = CacheKeys.topicQuestionKey(question.topicId, question.questionId)
            currentQuestionsInRoomMap[key] = question
        }

        // Index the levels already in Room by key for O(1) lookup
        val currentLevelsInRoomList = levelDao.getAllLevels(dbTypeCode)
        AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionDataToRoom: currentLevelsInRoomCount: ${currentLevelsInRoomList.size}", true)
        val currentLevelsInRoomMap = HashMap<String, LevelModel>()
        for (level in currentLevelsInRoomList) {
            val key = CacheKeys.topicLevelKey(level.topicId, level.levelNum)
            currentLevelsInRoomMap[key] = level
        }

        // Index fsTopics by id for O(1) lookup on every question
        val fsTopicMap = LinkedHashMap<Int, FSTopic>()
        // If a topic id appears twice, the last topic in the list wins.
        for (topic in data.topicList) fsTopicMap[topic.id] = topic
        AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionDataToRoom: fsTopics LIST TO MAP: fsTopicMapSize: ${fsTopicMap.size}", true)

        val questionList = data.questionList
        questionList.forEachIndexed { index, fsQuestion ->
            // Skip questions whose topic is not in the topic list
            if (!fsTopicMap.containsKey(fsQuestion.topicId)) {
                AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionDataToRoom: QUESTION NOT HAVE TOPIC: topicId: ${fsQuestion.topicId}, questionId: ${fsQuestion.id}", true)
                // A skipped question adds to no count and does not move savedTopicId or
                // savedLevelNum.
                return@forEachIndexed
            }

            val fsTopic = fsTopicMap[fsQuestion.topicId]
            // fsTopic is non-null after the containsKey check; these fallbacks only satisfy the
            // nullable map lookup.
            val topicFolder = fsTopic?.folder ?: ""
            val topicType = fsTopic?.type ?: 1

            var words: ArrayList<String> = ArrayList()
            var imageText = ""
            // Type 1 keeps the answer text, with WordSeparator.GRAVE_ACCENT characters replaced by
            // WordSeparator.APOSTROPHE. Type 2 keeps the answers list as multiple-choice words.
            // Any other type leaves both empty.
            when (topicType) {
                1 -> imageText = fsQuestion.answerTxt.replace(WordSeparator.GRAVE_ACCENT.character, WordSeparator.APOSTROPHE.character)
                2 -> words = fsQuestion.answers
            }

            // Update the stored question if present, otherwise create a new one
            val canonicalKey = CacheKeys.topicQuestionKey(fsQuestion)

            // An existing row is updated from the server question and reused. Otherwise a new
            // model is built with the zoom point and with points parsed from the server strings.
            val questionModel: QuestionModel =
                currentQuestionsInRoomMap[canonicalKey]?.apply {
                    updateFromFsQuestion(fsQuestion, topicType)
                } ?: run {
                    val point = PointModel(fsQuestion.zoomProps)
                    QuestionModel(
                        questionLocale = dbTypeCode,
                        topicId = fsQuestion.topicId,
                        levelNum = fsQuestion.levelNum,
                        questionId = fsQuestion.id,
                        folder = topicFolder,
                        language = fsQuestion.language,
                        answerTxt = imageText,
                        questionTxt = fsQuestion.questionTxt,
                        image = fsQuestion.image,
                        copyRightsTxt = fsQuestion.copyRightsTxt,
                        copyRightsLink = fsQuestion.copyRightsLink,
                        mcAnswers = words,
                        correctAnswerIndex = fsQuestion.correctAnswerIndex,
                        answersCount = fsQuestion.answersCount,
                        imageType = fsQuestion.imageType,
                        category = fsQuestion.category,
                        zoomPoint = point
                    ).apply {
                        setFtdPointsFromStrings(fsQuestion.pointsPropsList)
                    }
                }
            questionsModels.add(questionModel)

            // This question opens a new level or topic, so the previous level (savedTopicId,
            // savedLevelNum) is closed with the count gathered so far.
            if (fsQuestion.levelNum > savedLevelNum || fsQuestion.topicId > savedTopicId) {
                val levelKey = CacheKeys.topicLevelKey(savedTopicId, savedLevelNum)
                // Levels 1 and 2 get 0. Later levels get questionsModels.size, which already
                // includes the current question, minus the counts of the first two level models.
                // Example: topic 1 has three levels of 3 questions. Level 3 closes at the 10th
                // question and gets 10 - 3 - 3 = 4. This needs at least two entries already in
                // levelModels.
                val totalNumberOfQuestions = if (savedLevelNum == 1 || savedLevelNum == 2) {
                    0
                } else {
                    questionsModels.size - levelModels[0].totalNumberOfQuestions - levelModels[1].totalNumberOfQuestions
                }

                val levelModel: LevelModel =
                    currentLevelsInRoomMap[levelKey]?.apply {
                        this.questionsUntilLevel = totalNumberOfQuestions
                        this.totalNumberOfQuestions = levelQuestionCount
                    } ?: run {
                        LevelModel(
                            levelLocale = dbTypeCode,
                            topicId = savedTopicId,
                            levelNum = savedLevelNum,
                            questionsUntilLevel = totalNumberOfQuestions,
                            totalNumberOfQuestions = levelQuestionCount
                        )
                    }
                levelModels.add(levelModel)

                // The current question is the first of the new level. It is added to the topic
                // count only when the topic did not rise; on a new topic, the block below restarts
                // the topic count at 1 instead.
                levelQuestionCount = 1
                if (fsQuestion.topicId <= savedTopicId) {
                    topicQuestionCount += 1
                }
            } else {
                // Same level and same topic, so both counts grow by one.
                topicQuestionCount += 1
                levelQuestionCount += 1
            }

            // A topic closes when the topic id rises or at the last question. Its count goes onto
            // the row that saveTopicsDataToRoom stored, and a topic with no stored row is left
            // out. Example: 9 questions in topic 1 give 9 when topic 2's first question arrives.
            if (fsQuestion.topicId > savedTopicId || index == questionList.size - 1) {
                val topicModel: TopicModel? = topicDao.getTopic(savedTopicId, dbTypeCode)
                topicModel?.totalQuestionsInTopic = topicQuestionCount

                topicModel?.also { topicsModels.add(it) }
                topicQuestionCount = 1
            }

            // Kept for the next question's comparison.
            savedLevelNum = fsQuestion.levelNum
            savedTopicId = fsQuestion.topicId
        }
        AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionsDataToRoom: END QUESTIONS LOOP", true)

        // The loop adds a level only when the next one begins, so the last level is added here.
        if (questionsModels.isNotEmpty()) {
            val totalNumberOfQuestions = if (savedLevelNum == 1 || savedLevelNum == 2) {
                0
            } else {
                questionsModels.size - levelModels[0].totalNumberOfQuestions - levelModels[1].totalNumberOfQuestions
            }
            // Uses the same rule as inside the loop; levelQuestionCount is the last level's own
            // count.
            val lastLevelModel: LevelModel =
                currentLevelsInRoomMap[CacheKeys.topicLevelKey(savedTopicId, savedLevelNum)]?.apply {
                    this.questionsUntilLevel = totalNumberOfQuestions
                    this.totalNumberOfQuestions = levelQuestionCount
                } ?: LevelModel(
                    levelLocale = dbTypeCode,
                    topicId = savedTopicId,
                    levelNum = savedLevelNum,
                    questionsUntilLevel = totalNumberOfQuestions,
                    totalNumberOfQuestions = levelQuestionCount
                )
            levelModels.add(lastLevelModel)
        }

        // Save data to Room
        questionDao.insertQuestions(questionsModels)

        // migrationHelper receives the same merged list once the Room insert has finished.
        migrationHelper.saveQuestionsList(questionsModels)

        // Topics here are the rows read back from Room, carrying the newly counted
        // totalQuestionsInTopic.
        levelDao.insertLevels(levelModels)
        topicDao.insertTopics(topicsModels)

        val totalSaveTime = System.currentTimeMillis() - startTime
        AppLogger.logMessage("${this::class.java.simpleName}-> saveQuestionsDataToRoom: TOTAL TIME ---------------> $totalSaveTime", true)
    }

    /**
     * For each server topic, updates its stored row or, for a new id, creates the row and a
     * StatisticsModel. Titles are applied in both cases, and each topic is inserted separately.
     */
    private suspend fun saveTopicsDataToRoom(data: FSDatabaseData) {
        AppLogger.logMessage("${this::class.java.simpleName}-> saveTopicsDataToRoom Start", true)

        val startTime = System.currentTimeMillis()

        val topicDao = pribevelDb.topicDao()
        val statisticsDao = pribevelDb.statisticsDao()

        for (fsTopic in data.topicList) {
            val dbTypeCode = preferencesManager.currentDbTypeCode
            val topicModel = topicDao.getTopic(fsTopic.id, dbTypeCode)
                ?.apply {
                    title = fsTopic.title
                    folder = fsTopic.folder
                    imageThumbnail = fsTopic.imageThumbnail
                    minSolvedToOpen = fsTopic.minSolvedToOpen
                    type = fsTopic.type
                    isLocked = fsTopic.isLocked
                } ?: run {
                    // Statistics are written only for topic ids with no stored row, so an existing
                    // topic's statistics are left untouched.
                    statisticsDao.updateStatistics(StatisticsModel(fsTopic.id))
                    TopicModel(dbTypeCode, fsTopic.id, fsTopic.title, fsTopic.folder, fsTopic.imageThumbnail, fsTopic.type, fsTopic.minSolvedToOpen, isLocked = fsTopic.isLocked)
                }

            topicModel.updateTopicTitles(fsTopic.titles)
            topicDao.insertTopic(topicModel)
        }

        val totalSaveTime = System.currentTimeMillis() - startTime
        AppLogger.logMessage("${this::class.java.simpleName}-> saveTopicsDataToRoom: TOTAL TIME ---------------> $totalSaveTime", true)
    }

    /**
     * runBlocking lets this plain function wait for the Room query. It blocks the calling thread,
     * which is the main thread when the timeout calls it. The Room query runs only when a version
     * above 0 is stored.
     */
    private fun canNavigateToMainActivity(): Boolean {
        val canNavigateToMainActivity = runBlocking(Dispatchers.Default) {
            isDbTypeVersionNotZero() && isRoomDataExists()
        }
        AppLogger.logMessage("${this::class.java.simpleName}-> canNavigateToMainActivity: $canNavigateToMainActivity")
        return canNavigateToMainActivity
    }

    /**
     * Each scope's cancellation carries the cause text, which logException later checks.
     */
    private fun cancelSplashScope(cancellationCause: SplashCause) {
        AppLogger.logMessage("SplashViewModel-> cancelSplashScope")
        timeoutScope.cancel(CancellationException(cancellationCause.cause))
        initScope.cancel(CancellationException(cancellationCause.cause))
    }

    /**
     * A fetch is needed unless the server version is at most the stored one and Room has
     * questions. Stored 3, server 3, seeded: no fetch. Stored 3, server 4: fetch. Stored 5, server
     * 3, empty Room: fetch. A type missing from dbInfoList counts as server version 1, and if a
     * type appears twice, its last entry wins.
     */
    private suspend fun checkIfNeedVersionUpdate(data: FSGeneralData): Pair<Boolean, Int> {
        val dbTypeCode = preferencesManager.currentDbTypeCode
        val currentVersion = preferencesManager.getDbTypeVersion(dbTypeCode)

        val serverVersion = data.dbInfoList.lastOrNull { it.typeCode == dbTypeCode }?.dbVersion ?: 1

        AppLogger.logMessage("${this::class.java.simpleName}-> checkIfNeedVersionUpdate: dbTypeCode:$dbTypeCode, currentVersion: $currentVersion, serverVersion: $serverVersion")

        val hasRoomQuestions = isRoomDataExists()
        AppLogger.logMessage("${this::class.java.simpleName}-> checkIfNeedVersionUpdate: hasRoomQuestions: $hasRoomQuestions")

        val isServerVersionUpToDate = (serverVersion <= currentVersion) && hasRoomQuestions
        val needVersionUpdate = !isServerVersionUpToDate
        AppLogger.logMessage("${this::class.java.simpleName}-> checkIfNeedVersionUpdate: needVersionUpdate: $needVersionUpdate")

        return Pair(needVersionUpdate, serverVersion)
    }

    /**
     * Reads the notification extras once and removes them from saved state, so a restored
     * ViewModel does not handle the same notification again. Only the coins type is acted on.
     */
    private fun checkNotificationBundle() {
        // Notification extras are read from savedStateHandle
        val notificationType = savedStateHandle.get<String>("type")
        val notificationData = savedStateHandle.get<String>("data")

        // We remove them immediately from SavedState
        savedStateHandle.remove<String>("type")
        savedStateHandle.remove<String>("data")

        AppLogger.logMessage("${this::class.java.simpleName}-> checkNotificationBundle-> notificationType: $notificationType, notificationData:$notificationData")

        when (notificationType) {
            OpenTarget.COINS.value -> handleCoinsNotification(notificationData)
        }
    }
}
