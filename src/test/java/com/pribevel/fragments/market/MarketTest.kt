/*
 * Tests the market list against a catalog served over HTTP from an in-process server on a free
 * local port. MarketFragmentViewModel.gamesCatalogBaseUrl is pointed at that server before each
 * test and restored after. Tests install fake packages and intent resolutions in Robolectric's
 * package manager before start, open the market from the coins icon, and find rows by visible text
 * or by view type. They then click and check coins, preferences and started intents. The holder
 * helper lays out rows that are off screen so every position can be read.
 */
package com.pribevel.fragments.market

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.managers.PreferencesManager
import com.anjlab.android.iab.v3.BillingProcessor
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The market screen, reached from the main screen's shop button. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {

    /**
     * Kept so stopServer can shut it down. It stays null if serveCatalog failed before start.
     */
    private var server: HttpServer? = null
    /**
     * Captured when the test instance is built, before serveCatalog changes the shared static URL,
     * so stopServer can put it back.
     */
    private val defaultCatalogUrl = MarketFragmentViewModel.gamesCatalogBaseUrl

    /** A made-up catalog: this app's entry names two of the three games. */
    private val catalog = """
        {"ourGames": {
          "logoquizmc": {"supportedGamesIds": ["flagquiz", "wordgame"], "image": "logo.png",
                         "android": {"package": "com.pribevel.logoquizmc"}, "titles": [{"lang": "en", "title": "Logo Quiz"}]},
          "flagquiz": {"rewardAmount": 300, "image": "flag.png",
                       "android": {"package": "com.example.flagquiz", "available": true}, "titles": [{"lang": "en", "title": "Flag Quiz"}, {"lang": "iw", "title": "חידון דגלים"}]},
          "wordgame": {"rewardAmount": 200, "image": "word.png",
                       "android": {"package": "com.example.wordgame", "available": true}, "titles": [{"lang": "en", "title": "Word Game"}]},
          "othergame": {"rewardAmount": 100, "image": "other.png",
                        "android": {"package": "com.example.other", "available": true}, "titles": [{"lang": "en", "title": "Other Game"}]}
        }}
    """.trimIndent()

    @Before
    fun serveCatalog() {
        // Port 0 lets the system pick a free port, which is read back from server.address. A
        // backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The path is the base URL set below plus "/games_data.json", so the view model's request
        // lands here.
        server.createContext("/games/data/games_data.json") { exchange ->
            val body = catalog.toByteArray()
            // The length is the UTF-8 byte count, not the character count. The Hebrew title takes
            // more bytes than characters, so using catalog.length would cut the body short.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        this.server = server
        // Set before any test starts the app, so the first market load already uses the local
        // server.
        MarketFragmentViewModel.gamesCatalogBaseUrl = "http://127.0.0.1:${server.address.port}/games/data"
    }

    @After
    fun stopServer() {
        // stop(0) closes at once, without waiting for exchanges in progress.
        server?.stop(0)
        MarketFragmentViewModel.gamesCatalogBaseUrl = defaultCatalogUrl
        BillingProcessor.resetForTest()
    }

    @Test
    fun servedCatalogListsSupportedGamesAndAnInstalledOneIsClaimedOnce() {
        // Installed before start, so the package manager already reports it when the market checks
        // which games are installed.
        installApp("com.example.flagquiz")
        val (activity, prefs) = startToMain()
        val coins = prefs.getCoins()
        val market = openMarket(activity)

        // rowTexts reads only visible TextViews, so each row adds its shown labels to the
        // flattened list.
        val titles = (0 until market.adapter!!.itemCount).map { rowTexts(market, it) }.flatten()
        assertTrue(titles.toString(), titles.contains("Flag Quiz"))
        assertTrue(titles.contains("Word Game"))
        assertFalse("not in this app's supportedGamesIds", titles.contains("Other Game"))
        assertFalse(titles.contains("Logo Quiz"))

        val flag = rowWithText(market, "Flag Quiz")
        flag.itemView.findViewById<View>(R.id.cv_claim).performClick()
        AppHost.idle()
        // Claiming an installed game pays its rewardAmount of 300 from the catalog.
        assertEquals(coins + 300, prefs.getCoins())
        // Looked up again after the click, since the list may rebind the row.
        assertEquals(View.GONE, rowWithText(market, "Flag Quiz").itemView.findViewById<View>(R.id.cv_claim).visibility)

        // Not installed: the claim opens the store page and pays nothing.
        rowWithText(market, "Word Game").itemView.findViewById<View>(R.id.cv_claim).performClick()
        AppHost.idle()
        assertEquals(coins + 300, prefs.getCoins())
        // A game that is not installed gets a Play Store details link built from its package name.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordgame", store.dataString)

        // The claimed game is gone the next time the market opens.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        // Reopening rebuilds the list, so the claimed flagquiz no longer appears. Unclaimed
        // wordgame still does.
        val again = openMarket(activity)
        val titlesAgain = (0 until again.adapter!!.itemCount).map { rowTexts(again, it) }.flatten()
        assertFalse(titlesAgain.contains("Flag Quiz"))
        assertTrue(titlesAgain.contains("Word Game"))
    }

    @Test
    fun ourGameTitlesFollowTheChosenRegionsLanguage() {
        val (activity, prefs) = startToMain()
        // As the change language/country dialog stores it: the Israel region reads the Hebrew titles.
        prefs.currentDbTypeCode = "il"
        val market = openMarket(activity)
        val titles = (0 until market.adapter!!.itemCount).map { rowTexts(market, it) }.flatten()
        assertTrue(titles.toString(), titles.contains("חידון דגלים"))
        assertFalse(titles.contains("Flag Quiz"))
        // A game with no title for that region's language falls back to its English title.
        assertTrue("no Hebrew title: the English one", titles.contains("Word Game"))
    }

    @Test
    fun rewardedVideoRowAddsSixtyCoins() {
        val (activity, prefs) = startToMain()
        val coins = prefs.getCoins()
        val market = openMarket(activity)
        rowWithText(market, "Watch a video").itemView.findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        assertEquals(coins + 60, prefs.getCoins())
    }

    @Test
    fun socialRewardOnlyForInstalledAppsAndPaidOnce() {
        installApp("com.whatsapp")
        // Registers WhatsApp as handling a text/plain ACTION_SEND, so the share intent resolves
        // and the WhatsApp row is offered. Facebook has no package installed, so its row is left
        // out.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.whatsapp"; name = "Share" } })
        val (activity, prefs) = startToMain()
        val coins = prefs.getCoins()
        val market = openMarket(activity)
        val texts = (0 until market.adapter!!.itemCount).map { rowTexts(market, it) }.flatten()
        assertFalse("Facebook is not installed", texts.contains("Like on Facebook"))

        rowWithText(market, "Share on WhatsApp").itemView.findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)
        // The first share pays 500 and sets the isRewardedForShareWhatsapp flag.
        assertEquals(coins + 500, prefs.getCoins())
        assertTrue(prefs.isRewardedForShareWhatsapp)

        rowWithText(market, "Share on WhatsApp").itemView.findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        // With the flag set, a second share adds nothing.
        assertEquals(coins + 500, prefs.getCoins())
    }

    @Test
    fun coinPacksAndPremiumGoThroughBillingAndUnpaidAddsNothing() {
        val (activity, prefs) = startToMain()
        val coins = prefs.getCoins()
        val market = openMarket(activity)

        // The first row with the in-app purchase row layout is taken. Per the comment below, that
        // is purchase1.
        val pack = rowOfType(market, R.layout.item_market_iab_row)
        pack.itemView.findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        assertEquals(coins, prefs.getCoins())
        // Unpaid, a toast is shown and the balance is unchanged.
        assertNotNull(ShadowToast.getTextOfLatestToast())

        rowOfType(market, R.layout.item_market_premium).itemView.findViewById<View>(R.id.layout_root).performClick()
        AppHost.idle()
        assertFalse(prefs.isPremium)

        // Only a payment the test itself grants is credited: the first pack is purchase1.
        BillingProcessor.answerPaidForTest("purchase1")
        rowOfType(market, R.layout.item_market_iab_row).itemView.findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        // Only checks for an increase, since the pack's size is not asserted here.
        assertTrue(prefs.getCoins() > coins)
    }

    @Test
    fun rateUsOpensTheStoreOnceAndLeavesTheList() {
        val (activity, prefs) = startToMain()
        val market = openMarket(activity)
        rowOfType(market, R.layout.item_market_rate_us_row).itemView.findViewById<View>(R.id.cv_root).performClick()
        AppHost.idle()
        assertTrue(prefs.isRatingDialogAppeared)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}",
            shadowOf(activity).nextStartedActivity.dataString)
        // After rating, no row of the rate-us type is left in the adapter.
        assertNull(findRowOfType(market, R.layout.item_market_rate_us_row))
    }

    // --- helpers ---

    private fun startToMain(): Pair<MainActivity, PreferencesManager> {
        val activity = AppHost.startToMain()
        val main = AppHost.current(activity) as MainFragment
        // The MainFragment's own PreferencesManager is returned, so reads match what the app sees.
        return activity to main.preferencesManager
    }

    private fun installApp(packageName: String) {
        val pm = RuntimeEnvironment.getApplication().packageManager
        shadowOf(pm).installPackage(PackageInfo().apply {
            this.packageName = packageName
            // Both PackageInfo and its ApplicationInfo carry the package name.
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
    }

    private fun openMarket(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.iv_coins).performClick()
        AppHost.idle()
        val market = AppHost.current(activity)
        assertTrue("market shown: $market", market is MarketFragment)
        return market!!.requireView().findViewById(R.id.rv_market)
    }

    /**
     * A row that is not bound yet is scrolled to, then the list is measured and laid out again at
     * its current size so the row gets bound. It throws if the position still has no holder.
     */
    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.findViewHolderForAdapterPosition(position)?.let { return it }
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position) ?: error("row $position not laid out")
    }

    /**
     * Collects depth first and skips hidden TextViews, so labels that are present but GONE or
     * INVISIBLE do not match.
     */
    private fun rowTexts(list: RecyclerView, position: Int): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) out.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(holder(list, position).itemView)
        return out
    }

    private fun rowWithText(list: RecyclerView, text: String): RecyclerView.ViewHolder {
        for (i in 0 until list.adapter!!.itemCount) {
            // Returns the first row whose visible texts include the text exactly. Only a full
            // string matches, not a substring.
            if (rowTexts(list, i).contains(text)) return holder(list, i)
        }
        error("no row with $text")
    }

    private fun findRowOfType(list: RecyclerView, layout: Int): RecyclerView.ViewHolder? {
        for (i in 0 until list.adapter!!.itemCount) {
            // The adapter's view type is compared to a layout resource id, so this relies on the
            // adapter using layout ids as its view types.
            if (list.adapter!!.getItemViewType(i) == layout) return holder(list, i)
        }
        return null
    }

    /**
     * Same search, but a missing row fails the test with the layout id in the message.
     */
    private fun rowOfType(list: RecyclerView, layout: Int) = findRowOfType(list, layout) ?: error("no row of type $layout")
}
