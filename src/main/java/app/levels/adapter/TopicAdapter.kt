/*
 * Lists topics as open, locked, divider or loading rows, starting with one loading item until
 * updateTopics replaces the list. The layout id doubles as the view type, and onCreateViewHolder
 * picks the holder from it. Open topics show a title for the system language, a thumbnail loaded
 * with Glide, and solved/total progress. Locked topics show either a purchase price or how many
 * questions unlock them. Taps go to TopicActionListener, with separate calls for open and locked
 * topics.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerLoadingBinding
import app.ui.holders.LoadingViewHolder
import app.ui.rows.LevelItem
import app.util.AppUtils
import app.util.BitmapLoader
import app.util.ViewFeedback
import app.ui.extensions.getLocalizedTitle
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bumptech.glide.Glide
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.TopicModel
import com.pribevel.logoquizmc.R
import java.util.Locale

class TopicAdapter(
    val dbTypeCode: String,
    val topicCallback: TopicActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts with one loading item so a loading row shows until the first updateTopics call.
     */
    private var topics = mutableListOf<LevelItem>(LevelItem.LoadingItem(LoadingStateItem()))

    /**
     * Replaces the whole list and redraws every row; an empty list leaves no rows at all.
     */
    fun updateTopics(data: List<LevelItem>) {
        topics.clear()
        topics.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return topics.size
    }

    /**
     * A DividerItem gets the soon layout; any other unknown item gets the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = topics[position]
        return when (item) {
            is LevelItem.OpenTopicItem -> R.layout.item_topic_open
            is LevelItem.LockedTopicItem -> R.layout.item_topic_lock
            is LevelItem.DividerItem -> R.layout.item_topic_soon
            else -> R.layout.item_recycler_loading
        }
    }

    /**
     * Each cast matches because the holder was created from the view type of the item at this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = topics[position]
        when (holder) {
            is OpenTopicViewHolder -> holder.bind(item as LevelItem.OpenTopicItem)
            is LockedTopicViewHolder -> holder.bind(item as LevelItem.LockedTopicItem)
            is SoonTopicViewHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(item as LevelItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // This inflated view is used by the three topic holders; the loading holder inflates its
        // own view through its binding.
        val itemView = layoutInflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_topic_lock -> LockedTopicViewHolder(itemView)
            R.layout.item_topic_open -> OpenTopicViewHolder(itemView)
            R.layout.item_topic_soon -> SoonTopicViewHolder(itemView)
            else -> LoadingViewHolder(RecyclerLoadingBinding.inflate(layoutInflater, parent, false))
        }
    }

    inner class OpenTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var titleView: TextView = itemView.findViewById(R.id.tv_title)
        private var progressView: TextView = itemView.findViewById(R.id.tv_progress)
        private var cardView: CardView =
            itemView.findViewById(R.id.cv_root)
        private var thumbnailView: ImageView =
            itemView.findViewById(R.id.iv_thumbnail)
        private var progressBar: TextRoundCornerProgressBar =
            itemView.findViewById(R.id.pb_original_img)

        fun bind(topicOpenModel: LevelItem.OpenTopicItem) {
            val item = topicOpenModel.topicOpenItem

            // The title is picked using the device's system language.
            titleView.text = item.topic.getLocalizedTitle(
                AppUtils.getSystemLanguage()
            )
            val thumbnailPath = BitmapLoader.getTopicImageUrl(
                dbTypeCode,
                item.topic.folder
            )

            // Glide loads the image into the view asynchronously, replacing the request for a
            // reused view.
            Glide.with(itemView.context).load(thumbnailPath)
                .into(thumbnailView)
            // Shown as solved over total, for example "3/10".
            val progress =
                "${item.totalSolvedQuestionsInTopic}/${item.totalQuestionsInTopic}"
            progressView.text = progress
            // Float division avoids integer truncation; 3 solved out of 10 gives 30.0.
            val percent =
                (item.totalSolvedQuestionsInTopic.toFloat() / item.totalQuestionsInTopic.toFloat()) * 100

            progressBar.progress = percent
            // The listener is set again on every bind, so it always reports the topic currently
            // shown.
            cardView.setOnClickListener {
                topicCallback.onOpenTopicClick(item.topic)
            }
        }
    }

    inner class LockedTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var titleView: TextView = itemView.findViewById(R.id.tv_title)
        private var lockTextView: TextView = itemView.findViewById(R.id.tv_lock_text)
        private var cardView: CardView =
            itemView.findViewById(R.id.cv_root)
        private var thumbnailView: ImageView =
            itemView.findViewById(R.id.iv_thumbnail)

        fun bind(topicLockModel: LevelItem.LockedTopicItem) {
            val item = topicLockModel.topicLockItem
            titleView.text = item.topic.getLocalizedTitle(
                AppUtils.getSystemLanguage()
            )
            // isLocked selects the purchase text with the price; otherwise the text shows
            // questionsToOpen, formatted with Locale.ENGLISH so the number uses Western digits.
            if (item.isLocked) {
                lockTextView.text = itemView.context.getString(
                    R.string.purchase_locked_topic_text, item.unlockTopicPrice
                )
            } else {
                lockTextView.text = String.format(
                    Locale.ENGLISH,
                    itemView.context.getString(R.string.locked_topic_text),
                    item.questionsToOpen
                )
            }
            val thumbnailPath = BitmapLoader.getTopicImageUrl(
                dbTypeCode,
                item.topic.folder
            )

            Glide.with(itemView.context).load(thumbnailPath)
                .into(thumbnailView)
            // Shakes the card first, then reports the locked topic to the listener.
            cardView.setOnClickListener {
                ViewFeedback.shake(it)
                topicCallback.onLockedTopicClick(item.topic)
            }

            // Returning true marks the long press as handled, so no click follows it.
            cardView.setOnLongClickListener {
                // consume the long click
                true
            }
        }
    }

    /**
     * The soon layout is fixed, so bind has nothing to fill in.
     */
    inner class SoonTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
        }
    }

    /**
     * Open and locked taps arrive on separate methods, each with the tapped topic.
     */
    interface TopicActionListener {
        fun onOpenTopicClick(topic: TopicModel)
        fun onLockedTopicClick(topic: TopicModel)
    }
}
