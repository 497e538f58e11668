package com.pribevel.fragments.market

import android.app.Application
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.CoreDataHelper
import app.core.MarketItemsBuilder
import app.ui.rows.LevelItem
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.model.ShareChannel
import app.model.SocialApp
import app.model.getLanguageCodeForCode
import app.model.isLocaleForCode
import app.ui.extensions.sendFragmentEvent
import app.util.AppConfig
import app.util.AppLogger
import app.util.AppUtils
import com.google.gson.Gson
import com.pribevel.dataClasses.MarketHeaderItem
import com.pribevel.dataClasses.MarketNormalRowItem
import com.pribevel.dataClasses.MarketOurGameRowItem
import com.pribevel.dataClasses.MarketUi
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.GameModel
import com.pribevel.db.models.GameTitleModel
import com.pribevel.logoquizmc.R
import com.pribevel.model.MGamesData
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MarketFragmentViewModel(
        private val application: Application,
        private val preferencesManager: PreferencesManager,
        private val analyticsEventsManager: AnalyticsLogger,
        private val coreDataHelper: CoreDataHelper,
        pribevelDb: PribevelDatabase
) : ViewModel() {

    sealed class UiState {
        data class AfterInit(val market: List<LevelItem>) : UiState()
    }

    companion object {
        /**
         * Base address of the our-games catalog (games_data.json and the game images). A run can
         * point it at another server with the system property "games.catalog.url" or by setting it.
         */
        var gamesCatalogBaseUrl: String =
            System.getProperty("games.catalog.url") ?: "https://www.games-catalog.example/games/data"
    }

    private val marketChannel = Channel<UiState>()
    val marketFlow = marketChannel.receiveAsFlow()

    private val gameDao = pribevelDb.gameDao()

    /**
     * Save downloaded games json from backend
     */
    private suspend fun savePribevelGamesDataToRoom(data: MGamesData) {
        AppLogger.log("${this::class.java.simpleName}-> savePribevelGamesDataToRoom Start", true)
        AppLogger.log("${this::class.java.simpleName}-> downloadPribevelGamesData: ${data.ourGames}", true)

        val ourGames = data.ourGames
        // A null or empty map leaves the stored games untouched.
        if (ourGames.isNullOrEmpty()) return

        val currentGameIds = AppConfig.appType.id

        val currentGameTypes = ArrayList<String>().apply {
            ourGames[currentGameIds]?.supportedGamesIds?.let { addAll(it) }
        }

        ourGames.forEach { (gameId, game) ->
            if (gameId == null || game == null) return@forEach

            val titles = ArrayList<GameTitleModel>().apply {
                game.titleList.forEach {
                    add(
                            GameTitleModel(
                                    languageCode = it.lang,
                                    countryCode = it.country,
                                    image = it.image,
                                    title = it.title
                            )
                    )
                }
            }

            // A game type counts as supported only when its id appears in the supportedGamesIds of
            // the entry keyed by GameInfo.currentGameId; if that entry is absent the list stays
            // empty and every game is unsupported.
            val isGameTypeSupported = currentGameTypes.contains(gameId)
            // Keeps the rewarded (claimed) flag already stored for this id, since the backend json
            // carries none; a game not yet in the table starts as false.
            val isDownloaded = gameDao.getGameById(gameId)?.isRewarded ?: false
            val gameModel = GameModel(
                    id = gameId,
                    packageName = game.android.packageName,
                    image = game.image,
                    rewardAmount = game.rewardAmount,
                    titles = titles,
                    available = game.android.isAvailable,
                    rewarded = isDownloaded,
                    supported = isGameTypeSupported
            )

            gameDao.insertGame(gameModel)
        }
    }

    /**
     * Download our games json
     */
    @Throws(IOException::class)
    private suspend fun downloadPribevelGamesData() {
        AppLogger.log("${this::class.java.simpleName}-> downloadPribevelGamesData Start", true)
        val start = System.currentTimeMillis()

        val gamesDataUrl = "$gamesCatalogBaseUrl/games_data.json"

        val string = StringBuilder("")
        val httpClient = URL(gamesDataUrl).openConnection() as HttpURLConnection

        with(httpClient) {
            setRequestProperty("content-type", "application/json")
            // Only the connect step is bounded; no read timeout is set.
            connectTimeout = 4_000
            connect()
        }

        val inputStream = httpClient.inputStream
        val reader = BufferedReader(InputStreamReader(inputStream))
        reader.forEachLine {
            string.append(it)
            string.append('\n')
        }
        // Reader and connection are closed only on the success path; an exception while reading
        // skips both.
        reader.close()
        httpClient.disconnect()

        val json = string.toString()
        // An empty body returns before setReady, so init tries the download again on its next
        // call.
        if (json.isEmpty()) return

        val data = Gson().fromJson(json, MGamesData::class.java)
        savePribevelGamesDataToRoom(data)

        // Flag that games data are ready
        coreDataHelper.isReady = true

        val total = System.currentTimeMillis() - start
        AppLogger.log("${this::class.java.simpleName}-> downloadPribevelGamesData: TOTAL TIME ---------------> $total", true)
    }

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            val marketItems = ArrayList<LevelItem>()

            // Download games data if they are not ready yet
            if (!coreDataHelper.isReady) {
                // Every failure is logged and swallowed so the market is still built from whatever
                // games are already in Room.
                try {
                    downloadPribevelGamesData()
                } catch (e: IllegalStateException) {
                    AppLogger.logException(e, "${this::class.java.simpleName}-> downloadPribevelGamesData: TRY/CATCH: ${e.message}")
                } catch (e: IOException) {
                    AppLogger.logException(e, "${this::class.java.simpleName}-> downloadPribevelGamesData: TRY/CATCH: ${e.message}")
                } catch (e: Exception) {
                    AppLogger.logException(e, "${this::class.java.simpleName}-> downloadPribevelGamesData: TRY/CATCH ${e.message}")
                }
            }

            // The "our games" header is added only when at least one game row survived filtering.
            val ourGamesRows = getPribevelGames()
            // Section order here is the order shown: our games, purchases, free coins, then the
            // video row, an optional divider and the social rows.
            if (ourGamesRows.isNotEmpty()) {
                marketItems.add(LevelItem.MarketHeader(MarketHeaderItem(titleRes = R.string.our_games)))
                marketItems.addAll(ourGamesRows)
            }

            // Add purchases section
            val header = MarketHeaderItem(titleRes = R.string.purchases)
            marketItems.add(LevelItem.MarketHeader(marketHeaderItem = header))
            val items = MarketItemsBuilder.buildMarketItems(application, preferencesManager)
            marketItems.addAll(items)

            // Add free coins section
            marketItems.add(LevelItem.MarketHeader(MarketHeaderItem(titleRes = R.string.free_coins)))

            // Add reward video row
            val titleColor = ContextCompat.getColor(application, R.color.market_item_text_color)
            val backgroundColor = ContextCompat.getColor(application, R.color.market_item_background_color)
            val marketUi = MarketUi(
                    title = R.string.video_reward_text,
                    titleTextColor = titleColor,
                    backgroundColor = backgroundColor,
                    imageRes = R.drawable.ic_video_primary
            )
            // The video row always offers 60 coins and has no claimed state.
            val rewardVideoRow = MarketNormalRowItem(rowType = ShareChannel.REWARDED_VIDEO, rewardAmount = 60, marketUi = marketUi)
            marketItems.add(LevelItem.NormalRow(normalRowItem = rewardVideoRow))

            // Add a divider if rate dialog hasn't appeared yet.
            if (!preferencesManager.isRatingDialogAppeared) marketItems.add(LevelItem.RateUsRow)

            // Each social row appears only if its app is installed; its isRewarded state comes
            // from preferences, so a claimed reward still shows but as claimed.
            if (AppUtils.isAppInstalled(application, SocialApp.WHATSAPP.packageName)) {
                val marketUi = MarketUi(
                        title = R.string.share_on_whatsapp,
                        titleTextColor = Color.WHITE,
                        backgroundColor = ContextCompat.getColor(application, R.color.dark_green),
                        imageRes = R.drawable.ic_whatsapp
                )
                val isRewarded = preferencesManager.isRewardedForShareWhatsapp
                val rowWhatsapp = MarketNormalRowItem(isRewarded = isRewarded, rowType = ShareChannel.WHATSAPP, rewardAmount = 500, marketUi = marketUi)
                marketItems.add(LevelItem.NormalRow(normalRowItem = rowWhatsapp))
            }

            if (AppUtils.isAppInstalled(application, SocialApp.FACEBOOK.packageName)) {
                val marketUi = MarketUi(
                        title = R.string.like_on_facebook,
                        titleTextColor = Color.WHITE,
                        backgroundColor = ContextCompat.getColor(application, R.color.facebook_color),
                        imageRes = R.drawable.ic_facebook
                )
                val isRewarded = preferencesManager.isRewardForLikeFacebook
                val rowFacebook = MarketNormalRowItem(isRewarded = isRewarded, rowType = ShareChannel.FACEBOOK, rewardAmount = 500, marketUi = marketUi)
                marketItems.add(LevelItem.NormalRow(normalRowItem = rowFacebook))
            }

            if (AppUtils.isAppInstalled(application, SocialApp.INSTAGRAM.packageName)) {
                val marketUi = MarketUi(
                        title = R.string.follow_on_instagram,
                        titleTextColor = Color.WHITE,
                        backgroundColor = ContextCompat.getColor(application, R.color.instagram_color),
                        imageRes = R.drawable.ic_instagram
                )
                val isRewarded = preferencesManager.isRewardForFollowInstagram
                val rowInstagram = MarketNormalRowItem(isRewarded = isRewarded, rowType = ShareChannel.INSTAGRAM, rewardAmount = 500, marketUi = marketUi)
                marketItems.add(LevelItem.NormalRow(normalRowItem = rowInstagram))
            }

            // TikTok counts as installed if either the regular or the lite package is present.
            if (AppUtils.isAppInstalled(application, SocialApp.TIKTOK.packageName) ||
                    AppUtils.isAppInstalled(application, SocialApp.TIKTOK_LITE.packageName)) {
                val marketUi = MarketUi(
                        title = R.string.follow_on_tiktok,
                        titleTextColor = Color.WHITE,
                        backgroundColor = Color.BLACK,
                        imageRes = R.drawable.ic_tiktok
                )
                val isRewarded = preferencesManager.isRewardForFollowTiktok
                val rowTiktok = MarketNormalRowItem(isRewarded = isRewarded, rowType = ShareChannel.TIKTOK, rewardAmount = 500, marketUi = marketUi)
                marketItems.add(LevelItem.NormalRow(normalRowItem = rowTiktok))
            }

            // The channel has no buffer, so this send suspends until a collector of marketFlow
            // receives it.
            sendFragmentEvent(marketChannel, UiState.AfterInit(market = marketItems))
        }
    }


    private var whatsappShared = false

    /**
     * Find game title and image according to language
     */
    private fun findLocalizedTitle(
            gameModel: GameModel,
            languageCode: String,
            countryCode: String
    ): Pair<String, String> {

        for (item in gameModel.titles) {
            // First pass: a title matches when its language equals languageCode and it either has
            // no country or its country equals countryCode. The first such entry in list order
            // wins, so an entry with no country listed before a country-specific one shadows it.
            // Its own image is used unless empty, then the game's image.
            if ((item.languageCode == languageCode && item.countryCode.isEmpty()) ||
                    (item.languageCode == languageCode &&
                            item.countryCode.isNotEmpty() &&
                            item.countryCode == countryCode)) {
                return Pair(item.title, if (item.image.isEmpty()) gameModel.image else item.image)
            }
        }
        // Second pass: fall back to the first "en" title, always with the game's image. With no
        // match at all the result is a pair of empty strings, which getPribevelGames treats as "skip
        // this game".
        for (item in gameModel.titles) {
            if (item.languageCode == "en") return Pair(item.title, gameModel.image)
        }

        return Pair("", "")
    }

    /**
     * Get our games item rows
     */
    private suspend fun getPribevelGames(): List<LevelItem> {
        val marketItems = ArrayList<LevelItem>()

        val dbTypeCode = preferencesManager.currentDbTypeCode
        // The language falls back to the system language only when the stored db type is the
        // worldwide one; otherwise the db type's language is used ("il" -> "iw", "usa" -> "en").
        val languageCode = if (dbTypeCode.isLocaleForCode()) AppUtils.getSystemLanguage() else dbTypeCode.getLanguageCodeForCode()
        val countryCode = AppUtils.getNetworkCountry(application.applicationContext)

        // Prepare rows
        gameDao.getAllGames().forEach { gameModel ->
            // A claimed game was rewarded once already, so its row is not offered again.
            if (!gameModel.isAvailable || gameModel.isRewarded) return@forEach
            val result = findLocalizedTitle(gameModel = gameModel, languageCode = languageCode, countryCode = countryCode)

            // Skip games without a title or an image
            if (result.first.isEmpty() || result.second.isEmpty()) return@forEach

            val imageUrl = "$gamesCatalogBaseUrl/our_games/images/android/${gameModel.id}/${result.second}"
            // isDownloaded for the row reflects whether the package is installed now, not the
            // stored database flag.
            val isAppInstalled = AppUtils.isAppInstalled(application, gameModel.packageName)

            // Add market item
            val item = MarketOurGameRowItem(gameModel = gameModel, title = result.first, imageUrl = imageUrl, isDownloaded = isAppInstalled)
            marketItems.add(LevelItem.OurGameRow(ourGameItem = item))
        }

        return marketItems
    }

    private var facebookLiked = false
    private var instagramFollowed = false
    private var tiktokFollowed = false

    /**
     * Mark the app rating dialog as appeared and log the rating event for the market.
     */
    fun onMarketShown() {
        // Showing the market counts as the rating dialog having appeared, which hides the divider
        // on later inits.
        preferencesManager.setRatingDialogAppeared()
        analyticsEventsManager.logRating("market")
    }

    fun getSavedPreferenceString(): String {
        return preferencesManager.tiktokUsername
    }

    fun isTiktokFollowed() = tiktokFollowed

    /**
     * Claim a reward if it hasn't already claimed, add coins to user's account
     * and log earn virtual currency event.
     * @param followed boolean value indicates if user followed on TikTok.
     */
    fun claimTiktokFollowReward(followed: Boolean) {
        // The preference is the one-time guard: once it is set, later calls add nothing even if
        // followed is true. The in-memory flag only records a claim made during this ViewModel's
        // life.
        if (!preferencesManager.isRewardForFollowTiktok && followed) {
            tiktokFollowed = true
            preferencesManager.isRewardForFollowTiktok = true
            preferencesManager.addCoins(500)
            analyticsEventsManager.logEarnVirtualCurrency("tiktok_follow", 500)
        }
    }

    fun isFacebookLiked() = facebookLiked

    /**
     * Claim a reward if it hasn't already claimed and add coins to user's account
     * and log earn virtual currency event.
     * @param liked boolean value indicates if user liked on Facebook.
     */
    fun claimFacebookLikeReward(liked: Boolean) {
        // Same one-time guard as the TikTok reward: 500 coins at most once, gated by the stored
        // preference.
        if (!preferencesManager.isRewardForLikeFacebook && liked) {
            facebookLiked = true
            preferencesManager.isRewardForLikeFacebook = true
            preferencesManager.addCoins(500)
            analyticsEventsManager.logEarnVirtualCurrency("fb_like", 500)
        }
    }

    fun isWhatsappShared() = whatsappShared

    fun getSavedPreferenceId(): String? {
        return preferencesManager.fbPageId
    }

    /**
     * Claim a reward if it hasn't already claimed and add coins to user's account
     * and log earn virtual currency event.
     * @param liked boolean value indicates if user shared on WhatsApp.
     */
    fun claimWhatsappShareReward(liked: Boolean) {
        // Same one-time guard: 500 coins at most once for the WhatsApp share.
        if (!preferencesManager.isRewardedForShareWhatsapp && liked) {
            whatsappShared = true
            preferencesManager.isRewardedForShareWhatsapp = true
            preferencesManager.addCoins(500)
            analyticsEventsManager.logEarnVirtualCurrency("whatsapp_share", 500)
        }
    }

    fun isInstagramFollowed() = instagramFollowed

    /**
     * Claim a reward if it hasn't already claimed and add coins to user's account
     * and log earn virtual currency event.
     * @param followed boolean value indicates if user followed on Instagram.
     */
    fun claimInstagramFollowReward(followed: Boolean) {
        // Same one-time guard: 500 coins at most once for the Instagram follow.
        if (!preferencesManager.isRewardForFollowInstagram && followed) {
            instagramFollowed = true
            preferencesManager.isRewardForFollowInstagram = true
            preferencesManager.addCoins(500)
            analyticsEventsManager.logEarnVirtualCurrency("ig_follow", 500)
        }
    }

    /**
     * Reset the flags of claimed rewards.
     */
    fun resetRewardFlags() {
        // Clears only the in-memory flags; the stored preferences stay set, so rewards still
        // cannot be claimed again.
        if (facebookLiked) facebookLiked = false
        if (instagramFollowed) instagramFollowed = false
        if (tiktokFollowed) tiktokFollowed = false
        if (whatsappShared) whatsappShared = false
    }

    fun getSavedPreferenceCode(): String? {
        return preferencesManager.igUsername
    }

    /**
     * Claim the reward for one of our games: update the game in the database,
     * add coins to user's account and log earn virtual currency event.
     * @param gameModel game item model
     */
    fun onOurGameClaimed(gameModel: GameModel) {
        // Marking the game rewarded removes its row on the next init. The update runs
        // asynchronously, while coins and the event are applied right away, with no check that the
        // game was not already claimed.
        viewModelScope.launch { gameDao.markGameAsRewarded(gameModel.id) }
        analyticsEventsManager.logEarnVirtualCurrency("download_our_game_id_${gameModel.id}", gameModel.rewardAmount)
        preferencesManager.addCoins(gameModel.rewardAmount)
    }

    fun getApplication() = application
}
