/*
 * Shows levels in a RecyclerView, where each row is an open level, a locked level, a header or a
 * loading placeholder. The list starts with a single placeholder until replaceItems supplies real
 * rows. Each row's layout resource is its view type, which decides the holder built in
 * onCreateViewHolder and the cast made in onBindViewHolder. Open rows show play or retry state, a
 * score percentage and, for a partly scored retry, a countdown before the next attempt unless the
 * finished flag is set. Clicks go out through LevelActionListener, while resetLevelTimer and
 * markFinished let the owner update rows in place.
 */
package app.levels.adapter

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.dataClasses.LevelMcOpenItem
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.LevelModel
import com.pribevel.logoquizmc.R
import app.core.RemoteConfigManager
import app.ui.binding.ItemLevelMcOpenBinding
import app.ui.binding.RecyclerLoadingBinding
import app.ui.extensions.percentOf
import app.ui.holders.LoadingViewHolder
import app.ui.rows.LevelItem
import app.util.AppUtils
import app.util.ScoreColors
import app.util.TimeUtils
import app.util.ViewFeedback
import java.util.Calendar
import java.util.Locale

class LevelsAdapter(
    var finished: Boolean,
    val callback: LevelActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one loading row, so the list shows a placeholder before any data arrives.
     */
    private val items: MutableList<LevelItem> = mutableListOf(LevelItem.LoadingItem(LoadingStateItem()))
    /**
     * Sets lastTry to 0 on the first open row with this level number and redraws only that row.
     * With lastTry at 0, the elapsed time computed in startCountdown equals the whole current
     * epoch time, which far exceeds the configured wait, so no countdown starts for that row.
     */
    fun resetLevelTimer(levelNum: Int) {
        items.forEachIndexed { index, item ->
            if (
                item is LevelItem.OpenLevelItem &&
                item.levelMcOpenItem.levelNum == levelNum
            ) {
                item.levelMcOpenItem.lastTry = 0
                notifyItemChanged(index)
                // Returns from the whole function, so only the first matching row is reset.
                return
            }
        }
    }

    /**
     * Rebinding every row cancels each holder's running timer at the start of bind, and with
     * finished set, no new timer is started for retry rows.
     */
    fun markFinished() {
        finished = true
        notifyDataSetChanged()
    }

    fun replaceItems(itemModelList: List<LevelItem>) {
        items.run {
            clear()
            addAll(itemModelList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not an open, locked or header row, including LoadingItem, falls through to
     * the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        val model = items[position]

        return when {
            model is LevelItem.OpenLevelItem -> R.layout.item_level_mc_open
            model is LevelItem.LockedLevelItem2 -> R.layout.item_level_mc_lock
            model is LevelItem.LevelListHeader -> R.layout.item_level_soon
            else -> R.layout.item_recycler_loading
        }
    }

    /**
     * SoonLevelViewHolder has nothing to fill in; the header layout is static.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (viewHolder) {
            is OpenLevelViewHolder -> viewHolder.bind(item as LevelItem.OpenLevelItem)
            is LockedLevelViewHolder -> viewHolder.bind(item as LevelItem.LockedLevelItem2)
            is SoonLevelViewHolder -> viewHolder.bind()
            is LoadingViewHolder -> viewHolder.bind(item as LevelItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_level_mc_lock -> LockedLevelViewHolder(itemView = view)
            R.layout.item_level_mc_open -> OpenLevelViewHolder(binding = ItemLevelMcOpenBinding.inflate(inflater, parent, false))
            R.layout.item_level_soon -> SoonLevelViewHolder(itemView = view)
            else -> LoadingViewHolder(binding = RecyclerLoadingBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * onLevelOpened receives the item, its model, the last attempt time and the score percent;
     * within this adapter, isActionClick is always passed as true.
     */
    interface LevelActionListener {
        fun onLevelOpened(levelMcOpenItem: LevelMcOpenItem, levelModel: LevelModel, lastTry: Long, percent: Int, isActionClick: Boolean)
        fun onLockedLevelClicked(levelModel: LevelModel)
    }

    inner class LockedLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val levelNumView: TextView = itemView.findViewById(R.id.tv_level_num)
        private val scoreView: TextView = itemView.findViewById(R.id.tv_score_to_unlock)

        fun bind(levelMcLockModel: LevelItem.LockedLevelItem2) {
            val levelMcLockModelItem = levelMcLockModel.levelMcLockItem
            val context = itemView.context
            // Locale.ENGLISH keeps the level number formatted the same way whatever the device
            // locale is.
            levelNumView.text = String.format(
                Locale.ENGLISH,
                context.getString(R.string.level),
                levelMcLockModelItem.levelNum
            )
            scoreView.text =
                context.getString(R.string.locked_topic_text, levelMcLockModelItem.scoreToUnlock)

            // The shake gives visual feedback, and the owner is still told which locked level was
            // tapped.
            itemView.setOnClickListener { view ->
                ViewFeedback.shake(view)
                callback.onLockedLevelClicked(levelMcLockModelItem.levelModel)
            }
        }
    }

    inner class SoonLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() = Unit
    }

    inner class OpenLevelViewHolder(private val binding: ItemLevelMcOpenBinding) : RecyclerView.ViewHolder(binding.root) {

        private val levelNumView: TextView = binding.tvLevelNum
        private val questionsCountView: TextView = binding.tvQuestionsCount
        private val actionCard: CardView = binding.cvAction
        private val actionText: TextView = binding.tvAction
        private val resultText: TextView = binding.tvResult
        val timerText: TextView = binding.tvTimer
        private val completeIcon: ImageView = binding.ivComplete
        private val progressBar: ProgressBar = binding.progressBar
        /**
         * Each holder owns at most one timer, kept so the next bind can cancel it.
         */
        private var countDownTimer: CountDownTimer? = null
        fun bind(levelMcOpenModel: LevelItem.OpenLevelItem) {
            val item = levelMcOpenModel.levelMcOpenItem
            val context = itemView.context
            levelNumView.text = String.format(
                Locale.ENGLISH,
                context.getString(R.string.level),
                item.levelNum
            )
            questionsCountView.text = String.format(
                Locale.ENGLISH,
                context.getString(R.string.questions_count),
                item.totalQuestions
            )

            // Holders are recycled, so a timer left from a previous row must be stopped here;
            // otherwise it would keep rewriting the timer text and visibility of the row now
            // showing another level.
            countDownTimer?.cancel()
            timerText.visibility = View.GONE

            if (item.isTriedLevel) {
                val percent = percentOf(item.score, item.totalQuestions)
                // Only an exact 100 counts as complete and hides the action card; any lower score
                // offers a retry.
                if (percent == 100) {
                    completeIcon.visibility = View.VISIBLE
                    actionCard.visibility = View.GONE
                    actionText.visibility = View.GONE
                } else {
                    completeIcon.visibility = View.GONE
                    actionCard.visibility = View.VISIBLE
                    actionText.visibility = View.VISIBLE
                    actionText.text = context.getString(R.string.retry)
                    // When finished, no countdown is created, and the retry label stays visible.
                    if (finished)
                        countDownTimer?.cancel()
                    else
                        startCountdown(context, actionText, item.lastTry)
                }

                val resultString = context.getString(R.string.result, "$percent%")

                // The result colour is picked from the same percentage shown in the text.
                @ColorInt val color = ContextCompat.getColor(context.applicationContext, ScoreColors.colorForScore(percent))
                resultText.apply {
                    text = resultString
                    setTextColor(color)
                    visibility = View.VISIBLE
                }
            } else {
                completeIcon.visibility = View.GONE
                actionCard.visibility = View.VISIBLE
                actionText.visibility = View.VISIBLE
                actionText.text = context.getString(R.string.play)

                resultText.visibility = View.GONE
            }

            if (item.isLoading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }

            // Every click path reports the item's current lastTry and recomputed percent, so the
            // owner can decide whether the wait has passed.
            itemView.setOnClickListener {
                callback.onLevelOpened(
                    item,
                    item.levelModel,
                    item.lastTry,
                    percentOf(item.score, item.totalQuestions),
                    true
                )
            }

            // Routes the action card tap through the row's own click handler, so both share one
            // behaviour.
            actionCard.setOnClickListener {
                itemView.performClick()
            }
        }

        /**
         * Elapsed time is now minus lastTry, and the wait comes from remote config in minutes. A
         * timer runs only while elapsed is below the wait, ticking every second for the remainder.
         * For example, a 30-minute wait (1,800,000 ms) with the last try 10 minutes ago (600,000
         * ms) gives a 1,200,000 ms countdown.
         */
        private fun startCountdown(context: Context, textView: TextView, lastTry: Long) {
            val firstTime: Long = Calendar.getInstance().timeInMillis - lastTry
            val waitMillis = TimeUtils.minutesToMillis(RemoteConfigManager.getWaitingMinsBetweenLevels())

            if (firstTime < waitMillis) {
                countDownTimer = object : CountDownTimer(
                    waitMillis - firstTime,
                    1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        timerText.text = AppUtils.formatTimeMmSs(context, millisUntilFinished)
                        // Seconds left modulo 7 alternates the display: remainders 0 and 1 show
                        // the retry label, and 2 to 6 show the timer. For example, 125 s left
                        // gives 6 and shows the timer, while 126 s gives 0 and shows the label.
                        // The timer is thus visible about five seconds of every seven.
                        var countUp = (millisUntilFinished / 1000) % 7

                        if (countUp <= 1L) {
                            timerText.visibility = View.GONE
                            textView.visibility = View.VISIBLE
                        } else {
                            timerText.visibility = View.VISIBLE
                            textView.visibility = View.GONE
                        }
                    }

                    // Once the wait ends, the timer hides and the retry label is left showing.
                    override fun onFinish() {
                        timerText.visibility = View.GONE
                        textView.visibility = View.VISIBLE
                    }
                }.also {
                    it.start()
                }
            }
        }
    }
}
