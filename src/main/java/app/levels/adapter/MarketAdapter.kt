/*
 * Shows a store-style list of rows in a RecyclerView: a header, promoted games, share rows, a
 * premium offer, in-app products and a rate-us card. The adapter holds one mutable list of
 * LevelItem rows, which starts with a single loading row until setItems replaces it. Each row's
 * layout resource id serves as its view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the same mapping. Taps are passed to MarketCallback, and the mark
 * and set methods change flags on rows already in the list and then redraw only the affected
 * position.
 */
package app.levels.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.GameModel
import com.pribevel.logoquizmc.R
import app.ui.binding.RecyclerLoadingBinding
import app.ui.rows.LevelItem
import app.model.ShareChannel
import app.ui.holders.LoadingViewHolder
import app.managers.AnalyticsLogger
import app.util.AppUtils
import app.util.TextFormatter
import app.ui.extensions.formatTwoDecimals
import app.ui.extensions.getFormattedString
import app.ui.extensions.getStringRes

class MarketAdapter(
    private val callback: MarketCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts with one LoadingItem, so the list shows a loading row until setItems is called. Every
     * other method reads and changes this list by position.
     */
    private val items = arrayListOf<LevelItem>(LevelItem.LoadingItem(LoadingStateItem()))

    /**
     * Receives every tap from the rows. The adapter only reports the tap, except for a game reward
     * claim, where it first marks the game model as rewarded.
     */
    interface MarketCallback {
        fun onIabProductClick(productId: String)
        fun onPackageLaunch(packageName: String)
        fun onGameSelected(gameModel: GameModel)
        fun onNormalRowClick(rowType: ShareChannel)
        fun onPremiumPurchaseClick()
        fun onRateUsClick()
    }

    /**
     * Flips isDownloaded from false to true only, and logs the download in the same step. Because
     * the flag is set before logging, calling this again on the same items logs each game at most
     * once. Rows that are already downloaded or not installed are left alone and not redrawn.
     */
    fun markInstalledGames(context: Context, analyticsEventsManager: AnalyticsLogger) {
        items.forEachIndexed { index, levelItem ->
            if (levelItem is LevelItem.OurGameRow) {
                val packageName = levelItem.ourGameItem.gameModel.packageName
                if (!levelItem.ourGameItem.isDownloaded && AppUtils.isAppInstalled(context, packageName)) {
                    levelItem.ourGameItem.isDownloaded = true
                    analyticsEventsManager.logDownloadOurGame(levelItem.ourGameItem.gameModel.id)
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The return exits the whole method, so only the first row with a matching rowType is marked.
     * If no row matches, nothing changes.
     */
    fun markNormalRowClaimed(rowType: ShareChannel) {
        items.forEachIndexed { index, levelItem ->
            if (levelItem is LevelItem.NormalRow && levelItem.normalRowItem.rowType == rowType) {
                levelItem.normalRowItem.isRewarded = true
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Marks and redraws only the first PremiumRow. The holder then hides the purchase card and
     * removes the row's click action.
     */
    fun setPremiumPurchased() {
        items.forEachIndexed { index, levelItem ->
            if (levelItem is LevelItem.PremiumRow) {
                levelItem.marketPremiumRowItem.isPremium = true
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Returning right after removeAt stops forEachIndexed from moving its iterator over the
     * changed ArrayList, which would throw ConcurrentModificationException if more rows followed.
     * Only the first RateUsRow is removed.
     */
    fun removeRateUsRow() {
        items.forEachIndexed { index, levelItem ->
            if (levelItem is LevelItem.RateUsRow) {
                items.removeAt(index)
                notifyItemRemoved(index)
                return
            }
        }
    }

    /**
     * Copies the references, so the mark methods later change the same row objects the caller
     * passed in. The whole list is redrawn without any diffing.
     */
    fun setItems(data: List<LevelItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Returns a layout resource id rather than a small index, so onCreateViewHolder can inflate
     * viewType directly. LoadingItem and any other subtype fall through to the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        val levelItem = items[position]
        return when (levelItem) {
            is LevelItem.MarketHeader -> R.layout.item_market_header
            is LevelItem.OurGameRow -> R.layout.item_market_our_game_row
            is LevelItem.NormalRow -> R.layout.item_market_normal_row
            is LevelItem.PremiumRow -> R.layout.item_market_premium
            is LevelItem.IabRow -> R.layout.item_market_iab_row
            is LevelItem.RateUsRow -> R.layout.item_market_rate_us_row
            else -> R.layout.item_recycler_loading
        }
    }

    /**
     * Each cast depends on getItemViewType having chosen the holder for this exact row type. If
     * the two mappings drift apart, the cast throws ClassCastException. The rate-us holder needs
     * no row data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val levelItem = items[position]
        when (holder) {
            is HeaderViewHolder -> {
                holder.bindHeader(levelItem as LevelItem.MarketHeader)
            }
            is OurGameRowViewHolder -> {
                holder.bindOurGameRow(levelItem as LevelItem.OurGameRow)
            }
            is NormalRowViewHolder -> {
                holder.bindNormalRow(levelItem as LevelItem.NormalRow)
            }
            is PremiumRowViewHolder -> {
                holder.bindPremiumRow(levelItem as LevelItem.PremiumRow)
            }
            is IabRowViewHolder -> {
                holder.bindIabRow(levelItem as LevelItem.IabRow)
            }
            is RateUsViewHolder -> {
                holder.bindRateUs()
            }
            is LoadingViewHolder -> {
                holder.bind(levelItem as LevelItem.LoadingItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_market_header -> HeaderViewHolder(view)
            R.layout.item_market_our_game_row -> OurGameRowViewHolder(view)
            R.layout.item_market_normal_row -> NormalRowViewHolder(view)
            R.layout.item_market_premium -> PremiumRowViewHolder(view)
            R.layout.item_market_iab_row -> IabRowViewHolder(view)
            R.layout.item_market_rate_us_row -> RateUsViewHolder(view)
            else -> {
                // The loading row is built through its view binding, so the view inflated above is
                // not used on this path.
                val binding = RecyclerLoadingBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding)
            }
        }
    }

    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)

        fun bindHeader(marketHeaderModel: LevelItem.MarketHeader) {
            val item = marketHeaderModel.marketHeaderItem
            val string = SpannableString(itemView.context.getString(item.titleRes))
            //Add underline to header text
            string.setSpan(UnderlineSpan(), 0, string.length, 0)
            titleView.text = string
        }
    }

    private inner class IabRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardRoot: CardView = itemView.findViewById(R.id.cv_root)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        private val priceView: TextView = itemView.findViewById(R.id.tv_price)
        private val iconView: ImageView = itemView.findViewById(R.id.iv)

        fun bindIabRow(marketIabRowModel: LevelItem.IabRow) {
            val item = marketIabRowModel.marketIabRowItem
            val uiModel = item.marketUi
            // Title
            val extraTitle = uiModel.extraTitle
            // Null or empty extra text formats the title with the description (a coin pack's amount).
            if (extraTitle.isNullOrEmpty()) {
                titleView.text = itemView.getFormattedString(uiModel.title, uiModel.description)
            } else {
                titleView.text = itemView.getFormattedString(
                    uiModel.title,
                    extraTitle
                )
            }
            // Every bind sets colors, visibility and the listener again, because recycled holders
            // keep what the previous row set.
            titleView.setTextColor(uiModel.titleTextColor)
            //Description of item
            descriptionView.visibility =
                if (uiModel.description.isBlank()) View.GONE else View.VISIBLE
            descriptionView.text = uiModel.description
            descriptionView.setTextColor(uiModel.descriptionTextColor)
            //Image of item
            iconView.setImageResource(uiModel.imageRes)
            iconView.setColorFilter(uiModel.imageColor)
            //Price
            val priceText = formatTwoDecimals(item.price) + item.currency
            priceView.text = priceText
            //Card background
            cardRoot.setCardBackgroundColor(uiModel.backgroundColor)
            cardRoot.setOnClickListener {
                // The callback receives the productId captured when the row was bound. Rebinding
                // with a new item replaces the listener.
                callback.onIabProductClick(item.productId)
            }
        }
    }

    private inner class PremiumRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layoutRoot: ConstraintLayout = itemView.findViewById(R.id.layout_root)
        private val gainsRecycler: RecyclerView = itemView.findViewById(R.id.rv_gains)
        private val rewardAdapter = PremiumAdapter()
        private val purchaseCard: CardView = itemView.findViewById(R.id.cv_purchase)
        private val priceBeforeView: TextView = itemView.findViewById(R.id.tv_price_before)
        private val priceCurrentView: TextView = itemView.findViewById(R.id.tv_price_current)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)

        fun bindPremiumRow(marketPremiumRowModel: LevelItem.PremiumRow) {
            val item = marketPremiumRowModel.marketPremiumRowItem

            priceCurrentView.text = TextFormatter.formatScore(item.price, item.currency)
            // The crossed-out price is derived as price times 1.33. For example, a price of 3.00
            // gives 3.99, and both values use the same currency.
            val priceBefore = item.price * 1.33f
            priceBeforeView.text = TextFormatter.formatScore(priceBefore, item.currency)

            //Set premium items recycler
            val layoutManager = FlexboxLayoutManager(itemView.context)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.CENTER
            gainsRecycler.layoutManager = layoutManager
            gainsRecycler.adapter = rewardAdapter
            // Freezing the layout stops the nested list from scrolling or doing layout on its own,
            // so it does not take touches from the outer list.
            gainsRecycler.isLayoutFrozen = true
            if (item.isPremium) {
                purchaseCard.visibility = View.GONE
                titleView.text = itemView.context.getString(R.string.premium_title)
                // Clearing the listener matters because this holder may have been bound to a
                // non-premium row before, which attached the purchase action.
                layoutRoot.setOnClickListener(null)
            } else {
                purchaseCard.visibility = View.VISIBLE
                titleView.text = itemView.context.getString(R.string.market_premium_title)
                layoutRoot.setOnClickListener {
                    callback.onPremiumPurchaseClick()
                }
            }
            //Consume long clicks on the root layout
            layoutRoot.setOnLongClickListener {
                true
            }
        }
    }

    private inner class NormalRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardRoot: CardView = itemView.findViewById(R.id.cv_root)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val rewardAmountView: TextView = itemView.findViewById(R.id.tv_reward_amount)
        private val iconView: ImageView = itemView.findViewById(R.id.iv)

        fun bindNormalRow(marketNormalRowModel: LevelItem.NormalRow) {
            val item = marketNormalRowModel.normalRowItem
            val uiModel = item.marketUi
            //Title
            titleView.text = itemView.getStringRes(uiModel.title)
            titleView.setTextColor(uiModel.titleTextColor)
            //Reward amount
            val string = itemView.context.getString(R.string.coins, item.rewardAmount.toString())
            // Every space in the localized coins text becomes a line break. For example, "50
            // coins" becomes "50" and "coins" on two lines.
            val formatted = string.replace(" ", "\n")
            rewardAmountView.text = formatted
            // Only the amount is hidden once the row is rewarded. The card stays clickable and
            // still calls onNormalRowClick.
            rewardAmountView.visibility = if (item.isRewarded) View.GONE else View.VISIBLE
            //Image
            iconView.setImageResource(uiModel.imageRes)
            iconView.setColorFilter(uiModel.imageColor)
            //Card background
            cardRoot.setCardBackgroundColor(uiModel.backgroundColor)
            cardRoot.setOnClickListener {
                callback.onNormalRowClick(item.rowType)
            }
        }
    }

    private inner class RateUsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardRoot: CardView = itemView.findViewById(R.id.cv_root)

        fun bindRateUs() {
            cardRoot.setOnClickListener {
                callback.onRateUsClick()
            }
        }
    }

    private inner class OurGameRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardRoot: CardView = itemView.findViewById(R.id.cv_root)
        private val claimCard: CardView = itemView.findViewById(R.id.cv_claim)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val rewardAmountView: TextView = itemView.findViewById(R.id.tv_reward_amount)
        private val iconView: ImageView = itemView.findViewById(R.id.iv)

        /**
         * The claim button has three states. For a rewarded game it is hidden. For a downloaded
         * game it is fully opaque and claims the reward. Otherwise it is at half opacity and
         * launches the package.
         */
        fun bindOurGameRow(marketOurGameRowModel: LevelItem.OurGameRow) {
            val item = marketOurGameRowModel.ourGameItem
            val model = item.gameModel
            // The claim listener is not cleared here. Hiding the card with GONE is what stops it
            // being tapped.
            if (model.isRewarded) {
                claimCard.visibility = View.GONE
                rewardAmountView.visibility = View.GONE
            } else {
                if (item.isDownloaded) {
                    claimCard.visibility = View.VISIBLE
                    claimCard.alpha = 1f
                    rewardAmountView.visibility = View.VISIBLE
                    claimCard.setOnClickListener {
                        // The model is marked as rewarded before the callback sees it. The row is
                        // then redrawn, which takes the rewarded branch and hides the claim card
                        // and amount.
                        model.setRewarded(true)
                        callback.onGameSelected(model)
                        notifyItemChanged(bindingAdapterPosition)
                    }
                } else {
                    claimCard.visibility = View.VISIBLE
                    claimCard.alpha = 0.5f
                    rewardAmountView.visibility = View.VISIBLE
                    claimCard.setOnClickListener {
                        callback.onPackageLaunch(model.packageName)
                    }
                }
            }
            // Title
            titleView.text = item.title
            // Reward amount
            rewardAmountView.text = itemView.context.getString(
                R.string.coins,
                TextFormatter.formatNumberWithCommas(model.rewardAmount)
            )
            // Card tap launches the game's package
            cardRoot.setOnClickListener {
                callback.onPackageLaunch(model.packageName)
            }
            // The icon is loaded again from imageUrl on every bind, so a recycled holder gets this
            // row's image.
            Glide.with(itemView.context).load(item.imageUrl).into(iconView)
        }
    }
}
