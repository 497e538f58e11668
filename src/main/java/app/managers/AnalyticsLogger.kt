/*
 * Sends named Firebase Analytics events, each with a Bundle of parameters built from the
 * arguments, and sets the user id and custom keys on Crashlytics. Topic events, question events,
 * and the level open, level number open and locked events also attach the current database type
 * code. That code is read from PreferencesManager at log time. The Analytics instance is created
 * lazily from the given Context and reused for all later calls.
 */
package app.managers

import android.content.Context
import android.os.Bundle
import app.util.AppLogger
import app.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pribevel.db.models.QuestionModel

/**
 * Handles analytics and crashlytics logging
 */
class AnalyticsLogger(
    private val context: Context,
    private val preferencesManager: PreferencesManager
) {
    /**
     * Lazy, so the instance is obtained only when the first event or user id is logged; later
     * calls reuse it.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    fun logTopicLockedClicked(topicId: Int) {
        // db_type is read on every call rather than cached, so switching databases changes the
        // value for subsequent events.
        firebaseAnalytics.logEvent("topic_locked_clicked", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", topicId)
        })
    }

    fun logTopicOpen(topicId: Int) {
        firebaseAnalytics.logEvent("topic_open", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", topicId)
        })
    }

    fun logTopicStart(topicId: Int) {
        firebaseAnalytics.logEvent("topic_start", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", topicId)
        })
    }

    fun logTopicUnlock(topicId: Int) {
        firebaseAnalytics.logEvent("topic_unlock", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", topicId)
        })
    }

    /**
     * Logs user analytics and crashlytics events including user ID
     */
    fun logUserId() {
        // Retrieve the stored unique user ID
        val userUDID = preferencesManager.getUserUdid()

        // Analytics and Crashlytics below both receive this same stored id, and it is also written
        // to the app log.
        AppLogger.log("${this::class.java.simpleName}-> logUserIdAnalyticsAndCrashlyticsEvent: userUDID: $userUDID")

        // Set userUDID for analytics
        firebaseAnalytics.setUserId(userUDID)

        // Set userUDID for crashlytics
        FirebaseCrashlytics.getInstance().setUserId(userUDID)
    }

    fun logVideoAdClicked(videoType: String?) {
        firebaseAnalytics.logEvent("video_ad_clicked", Bundle().apply {
            putString("video_type", videoType)
        })
    }

    fun logVideoAdRewarded(videoType: String?) {
        firebaseAnalytics.logEvent("video_ad_rewarded", Bundle().apply {
            putString("video_type", videoType)
        })
    }

    /**
     * Logs user properties to Crashlytics for debugging purposes.
     * */
    fun logUserProperties() {
        // Calling this again overwrites both keys with the current country and language.
        FirebaseCrashlytics.getInstance().setCustomKey("country", AppUtils.getNetworkCountry(context))
        FirebaseCrashlytics.getInstance().setCustomKey("language", AppUtils.getSystemLanguage())
    }

    fun logDownloadOurGame(gameId: String?) {
        val bundle = Bundle().apply {
            putString("game_id", gameId)
        }
        firebaseAnalytics.logEvent("download_our_game", bundle)
    }

    fun logEarnVirtualCurrency(type: String?, amount: Int) {
        val bundle = Bundle().apply {
            // The Int amount is stored as a Double, the same parameter type that
            // logSpendVirtualCurrency uses for currency_amount.
            putDouble("currency_amount", amount.toDouble())
            putString("earn_virtual_currency_type", type)
        }
        firebaseAnalytics.logEvent("earn_virtual_currency", bundle)
    }

    fun logEvent(event: String) {
        // Sends the given name as is, with no parameters, so the caller must supply a name
        // Firebase accepts.
        firebaseAnalytics.logEvent(event, Bundle())
    }

    fun logInterstitialNum(num: Int) {
        // The count is part of the event name: num 3 sends interstitial_num_3, so each count value
        // shows up as its own event rather than as a parameter.
        firebaseAnalytics.logEvent("interstitial_num_$num", Bundle())
    }

    /**
     * Parameter order here is topic then level, the reverse of logLevelLockedClicked,
     * logLevelNumOpen and logLevelOpen, so swapped Int arguments still compile.
     */
    fun logLevelFinish(topicId: Int, levelNum: Int) {
        firebaseAnalytics.logEvent("level_finish", Bundle().apply {
            putInt("topic_id", topicId)
            putInt("level_num", levelNum)
        })
    }

    fun logLevelLockedClicked(levelNum: Int, topicId: Int) {
        firebaseAnalytics.logEvent("level_locked_clicked", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("level_num", levelNum)
            putInt("topic_id", topicId)
        })
    }

    fun logLevelNumOpen(levelNum: Int, topicId: Int) {
        // Like interstitial_num, the level number goes into the name (level 7 sends
        // level_num_open_7) and is also repeated as the level_num parameter.
        firebaseAnalytics.logEvent("level_num_open_$levelNum", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("level_num", levelNum)
            putInt("topic_id", topicId)
        })
    }

    fun logLevelOpen(levelNum: Int, topicId: Int) {
        firebaseAnalytics.logEvent("level_open", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("level_num", levelNum)
            putInt("topic_id", topicId)
        })
    }

    fun logLevelStart(topicId: Int, levelNum: Int) {
        firebaseAnalytics.logEvent("level_start", Bundle().apply {
            putInt("topic_id", topicId)
            putInt("level_num", levelNum)
        })
    }

    fun logLevelUnlock(topicId: Int, levelNum: Int) {
        firebaseAnalytics.logEvent("level_unlock", Bundle().apply {
            putInt("topic_id", topicId)
            putInt("level_num", levelNum)
        })
    }

    fun logMarketPremiumClicked() {
        firebaseAnalytics.logEvent("market_premium_clicked", Bundle())
    }

    fun logMarketPremiumPurchased() {
        firebaseAnalytics.logEvent("market_premium_purchased", Bundle())
    }

    fun logMigration(migrationType: String) {
        firebaseAnalytics.logEvent("migration", Bundle().apply {
            putString("migration_type", migrationType)
        })
    }

    fun logPremiumClicked(premiumType: String?) {
        firebaseAnalytics.logEvent("premium_clicked", Bundle().apply {
            putString("premium_type", premiumType)
        })
    }

    fun logPremiumPurchased(premiumType: String?) {
        firebaseAnalytics.logEvent("premium_purchased", Bundle().apply {
            putString("premium_type", premiumType)
        })
    }

    fun logQuestionOpen(topicId: Int, levelNum: Int, questionId: Int) {
        firebaseAnalytics.logEvent("question_open", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", topicId)
            putInt("level_num", levelNum)
            putInt("question_id", questionId)
        })
    }

    /**
     * The topic, level and question ids come from the QuestionModel rather than from separate
     * arguments, so the event always matches the question object passed in.
     */
    fun logQuestionShare(platform: String?, question: QuestionModel) {
        firebaseAnalytics.logEvent("question_share", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", question.topicId)
            putInt("level_num", question.levelNum)
            putInt("question_id", question.questionId)
            putString("platform", platform)
        })
    }

    fun logQuestionSolve(question: QuestionModel) {
        firebaseAnalytics.logEvent("question_solve", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", question.topicId)
            putInt("level_num", question.levelNum)
            putInt("question_id", question.questionId)
            // Adds solving_time, taken as a Long from the model, on top of the ids that
            // question_share also sends.
            putLong("solving_time", question.solvingTime)
        })
    }

    fun logRating(ratingType: String?) {
        firebaseAnalytics.logEvent("rating", Bundle().apply {
            putString("rating_type", ratingType)
        })
    }

    fun logRewardNum(num: Int) {
        // Same name-embedding scheme as logInterstitialNum: num 2 sends reward_num_2.
        firebaseAnalytics.logEvent("reward_num_$num", Bundle())
    }

    fun logSessionNum(num: Int) {
        firebaseAnalytics.logEvent("session_num_$num", Bundle())
    }

    /**
     * Unlike logEarnVirtualCurrency, this takes the amount as a Double already, so fractional
     * amounts are kept.
     */
    fun logSpendVirtualCurrency(type: String?, amount: Double) {
        firebaseAnalytics.logEvent("spend_virtual_currency", Bundle().apply {
            putDouble("currency_amount", amount)
            putString("spend_virtual_currency_type", type)
        })
    }

    /**
     * Completes the topic events alongside topic_open, topic_start and topic_unlock, with the same
     * db_type and topic_id parameters.
     */
    fun logTopicFinish(topicId: Int) {
        firebaseAnalytics.logEvent("topic_finish", Bundle().apply {
            putString("db_type", preferencesManager.getCurrentDbTypeCode())
            putInt("topic_id", topicId)
        })
    }
}
