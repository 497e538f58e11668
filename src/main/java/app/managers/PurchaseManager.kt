/*
 * Runs in-app purchases of coin packs, premium, and unlocking a locked level or topic, and acts as
 * the billing library's callback handler. Each purchase* method records what is being bought in
 * the pending fields, then starts the flow on billingClient. When the library calls
 * onProductPurchased, it routes by product id to a handler that grants the reward through
 * preferences or the database and plays the reward sound. Every granted outcome is published as a
 * PurchaseEvent on eventFlow for UI collectors. onBillingInitialized also refreshes the stored
 * prices and can mark premium from the billing state.
 */
package app.managers

import android.app.Activity
import android.content.Context
import app.model.LevelOpenRule.OPEN_LOCKED_LEVEL
import app.model.LevelOpenRule.OPEN_LOCKED_TOPIC
import app.model.LevelOpenRule.PREMIUM
import app.model.LevelOpenRule.PURCHASE1
import app.model.LevelOpenRule.PURCHASE2
import app.model.LevelOpenRule.PURCHASE3
import app.model.LevelOpenRule.PURCHASE4
import app.model.getRewardAmountForId
import app.util.AppLogger
import app.util.channels.emitEvent
import app.premium.premiumItems
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.LevelDao
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.TopicModel
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PurchaseManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val analyticsEventsManager: AnalyticsLogger,
    private val preferencesManager: PreferencesManager,
    private val soundManager: SoundManager,
    pribevelDb: PribevelDatabase
): BillingProcessor.IBillingHandler {

    /**
     * Set by purchasePremium and read when a premium purchase completes, to tag the analytics
     * events; it stays null until purchasePremium has run.
     */
    private var premiumType: String? = null

    /**
     * Each purchase* method overwrites this before starting its flow, and onBillingError reads it
     * to decide whether an error should grant premium.
     */
    private var pendingProductId = ""
    /**
     * These hold the item that onLockedTopicPurchased or onLockedLevelPurchased unlocks; while the
     * matching one is null, that handler does nothing at all, not even the sound.
     */
    private var pendingTopic: TopicModel? = null
    private var pendingLevel: LevelModel? = null

    /**
     * These are the outcomes published on eventFlow; the Int carries the coins actually added, so
     * 0 means premium was granted without coins.
     */
    sealed class PurchaseEvent {
        data class NotifyLevelPurchased(val levelModel: LevelModel) : PurchaseEvent()
        data class NotifyTopicPurchased(val topic: TopicModel) : PurchaseEvent()
        data class NotifyPremiumPurchased(val rewardAmount: Int) : PurchaseEvent()
        data class NotifyCoinsPurchased(val rewardAmount: Int) : PurchaseEvent()

        /**
         * Equality uses topic alone, like the data-class siblings; equals, hashCode and toString
         * all read the lateinit topic, so they throw if it was never assigned.
         */
        class SimulateDebugTopicPurchase protected constructor() : PurchaseEvent() {
            lateinit var topic: TopicModel
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SimulateDebugTopicPurchase) return false
                return topic == other.topic
            }

            override fun hashCode(): Int = topic.hashCode()

            override fun toString(): String = "SimulateDebugTopicPurchase(topic=$topic)"
        }

        class SimulateDebugLevelPurchase protected constructor() : PurchaseEvent() {
            lateinit var level: LevelModel
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SimulateDebugLevelPurchase) return false
                return level == other.level
            }

            override fun hashCode(): Int = level.hashCode()

            override fun toString(): String = "SimulateDebugLevelPurchase(level=$level)"
        }
    }

    /**
     * With replay 0, an event reaches only collectors subscribed at emit time, and with no
     * collectors it is lost. Because there is no extra buffer and the policy is SUSPEND, an emit
     * waits until every current collector has taken it.
     */
    private val eventChannel = MutableSharedFlow<PurchaseEvent>(
        replay = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val eventFlow: SharedFlow<PurchaseEvent> = eventChannel.asSharedFlow()

    /**
     * Built on first access, with this manager passed as the handler so the billing callbacks
     * below come back here.
     */
    val billingClient: BillingProcessor by lazy {
        BillingProcessor(
            context,
            context.getString(R.string.in_app_billing_license_key),
            this
        )
    }

    val topicDao: TopicDao = pribevelDb.getTopicDao()
    val levelDao: LevelDao = pribevelDb.getLevelDao()
    private val userDao: QuestionDao = pribevelDb.getQuestionDao()

    /**
     * Worked example: a pack rewarding 100 plays the sound, logs 100 earned under "purchase", adds
     * 100 coins, then emits NotifyCoinsPurchased(100).
     */
    private fun onCoinsPurchased(rewardAmount: Int) {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onCoinsPurchased")

        soundManager.playSound(SoundManager.SOUND_REWARD)
        analyticsEventsManager.logEarnVirtualCurrency("purchase", rewardAmount)
        preferencesManager.addCoins(rewardAmount)

        emitEvent(
            scope = applicationScope,
            flow = eventChannel,
            element = PurchaseEvent.NotifyCoinsPurchased(rewardAmount)
        )
    }

    private fun onLockedLevelPurchased() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onLockedLevelPurchased")

        pendingLevel?.let { level ->
            soundManager.playSound(SoundManager.SOUND_REWARD)
            // The database write runs in a coroutine so the billing callback returns at once. The
            // level event is emitted only after purchaseLevel returns, keyed by the current db
            // type code, topic id and level number.
            applicationScope.launch {
                levelDao.purchaseLevel(
                    dbTypeCode = preferencesManager.currentDbTypeCode,
                    topicId = level.topicId,
                    levelNumber = level.levelNum
                )

                emitEvent(
                    scope = this,
                    flow = eventChannel,
                    element = PurchaseEvent.NotifyLevelPurchased(level)
                )
            }
        }
    }

    private fun onLockedTopicPurchased() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onLockedTopicPurchased")

        pendingTopic?.let { topic ->
            soundManager.playSound(SoundManager.SOUND_REWARD)
            applicationScope.launch {
                // The topic is unlocked for the current db type code before NotifyTopicPurchased
                // is emitted, so collectors hear of it after the write.
                topicDao.unlockTopic(preferencesManager.currentDbTypeCode, topic.topicId)

                emitEvent(
                    scope = this,
                    flow = eventChannel,
                    element = PurchaseEvent.NotifyTopicPurchased(topic)
                )
            }
        }
    }

    /**
     * Grants premium without adding coins, playing a sound or logging a purchase, and reports 0.
     * It is reached from onBillingInitialized and from the error-code-7 path.
     */
    private fun onPremiumAlreadyPurchased() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onPremiumAlreadyPurchased")

        preferencesManager.isPremium = true
        emitEvent(
            scope = applicationScope,
            flow = eventChannel,
            element = PurchaseEvent.NotifyPremiumPurchased(0)
        )
    }

    /**
     * On the new-purchase path, PREMIUM.rewardAmount coins are added on top of setting isPremium,
     * and the same amount is reported in the event.
     */
    private fun onPremiumPurchased() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onPremiumPurchased")

        val rewardAmount = PREMIUM.rewardAmount
        soundManager.playSound(SoundManager.SOUND_REWARD)
        analyticsEventsManager.logPremiumPurchased(premiumType)

        // A "market" premium purchase logs an extra analytics event besides the generic one.
        if (premiumType == "market") {
            analyticsEventsManager.logMarketPremiumPurchased()
        }

        preferencesManager.isPremium = true
        preferencesManager.addCoins(rewardAmount)

        emitEvent(
            scope = applicationScope,
            flow = eventChannel,
            element = PurchaseEvent.NotifyPremiumPurchased(rewardAmount)
        )
    }

    /**
     * Runs on Dispatchers.IO. For each item returned for premiumItems, it stores the price as a
     * Float and the currency, both keyed by productId; a null result stores nothing.
     */
    private fun updatePrices() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> updatePrices")

        applicationScope.launch(Dispatchers.IO) {
            billingClient.q(premiumItems)?.forEach {
                preferencesManager.setIapPriceAmount(it.productId, it.priceValue.toFloat())
                preferencesManager.setIapPriceCurrency(it.productId, it.currency)
            }
        }
    }

    override fun onPurchaseHistoryRestored() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onPurchaseHistoryRestored")

        updatePrices()
    }

    override fun onBillingInitialized() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onBillingInitialized")

        updatePrices()

        // isPremium is tested first, so a user who is already premium skips the billingClient call
        // and gets no second NotifyPremiumPurchased.
        if (!preferencesManager.isPremium && billingClient.A(PREMIUM.productId)) {
            onPremiumAlreadyPurchased()
        }
    }

    /**
     * details is never read and routing uses productId alone; an id that matches no branch is
     * ignored.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> onProductPurchased: $productId")

        when (productId) {
            // The four coin packs share one handler, with the amount taken from
            // getRewardAmountForId on the id.
            PURCHASE1.productId,
            PURCHASE2.productId,
            PURCHASE3.productId,
            PURCHASE4.productId -> onCoinsPurchased(productId.getRewardAmountForId())

            OPEN_LOCKED_LEVEL.productId -> onLockedLevelPurchased()
            OPEN_LOCKED_TOPIC.productId -> onLockedTopicPurchased()
            PREMIUM.productId -> onPremiumPurchased()
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        // A message is logged only when a throwable is present; errors other than the one below
        // have no further effect.
        error?.let { AppLogger.log(PurchaseManager::class.java.simpleName + "-> onBillingError: " + it.message) }

        // 7: the item is already owned
        if (errorCode == 7 && pendingProductId == "mc_premium") {
            onPremiumAlreadyPurchased()
        }
    }

    fun initializeBilling() {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> initializeBilling")

        billingClient.x()
    }

    fun purchaseCoins(activity: Activity, productId: String) {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> purchaseCoins: productId: $productId")

        // pendingProductId is set before the flow starts, so that an error callback arriving later
        // compares against this purchase.
        pendingProductId = productId
        billingClient.n(productId)
        billingClient.E(activity, productId)
    }

    fun purchaseLockedLevel(activity: Activity, levelModel: LevelModel) {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> purchaseLockedLevel")

        // Stored before the billing flow starts, so onLockedLevelPurchased knows which level to
        // unlock when the callback arrives.
        pendingLevel = levelModel
        pendingProductId = OPEN_LOCKED_LEVEL.productId
        billingClient.n(OPEN_LOCKED_LEVEL.productId)
        billingClient.E(activity, OPEN_LOCKED_LEVEL.productId)
    }

    fun purchaseLockedTopic(activity: Activity, topic: TopicModel) {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> purchaseLockedTopic")

        // Stored before the billing flow starts, so onLockedTopicPurchased knows which topic to
        // unlock when the callback arrives.
        pendingTopic = topic
        pendingProductId = OPEN_LOCKED_TOPIC.productId
        billingClient.n(OPEN_LOCKED_TOPIC.productId)
        billingClient.E(activity, OPEN_LOCKED_TOPIC.productId)
    }

    /**
     * Unlike the other purchase methods, this one calls only E and not n before it.
     */
    fun purchasePremium(activity: Activity, premiumType: String) {
        AppLogger.log(PurchaseManager::class.java.simpleName + "-> purchasePremium")

        if (premiumType == "market") {
            analyticsEventsManager.logMarketPremiumClicked()
        }

        analyticsEventsManager.logPremiumClicked(premiumType)
        // Kept so that onPremiumPurchased can log the type once the store confirms the purchase.
        this.premiumType = premiumType

        pendingProductId = PREMIUM.productId
        billingClient.E(activity, pendingProductId)
    }

    fun refreshPurchases() {
        billingClient.H()
    }
}
