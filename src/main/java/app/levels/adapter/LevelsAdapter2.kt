/*
 * A RecyclerView adapter that shows quiz levels as open, locked, header or loading rows.
 * getItemViewType returns a layout resource id for each item subtype, and onCreateViewHolder uses
 * that same id both to inflate the row and to choose its holder. onBindViewHolder then casts the
 * item to the subtype that matches the holder. updateItems replaces the whole list and stores an
 * animation flag that open-level rows read when they bind. Taps on open and locked rows pass the
 * row's LevelModel to LevelsCallback.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.RecyclerLoadingBinding
import app.ui.rows.LevelItem
import app.util.TextFormatter
import app.util.ViewFeedback
import app.ui.holders.LoadingViewHolder

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.pribevel.dataClasses.LevelLockItem
import com.pribevel.dataClasses.LevelOpenItem
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.LevelModel
import com.pribevel.logoquizmc.R

import java.util.Locale

class LevelsAdapter2(val callback: LevelsCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Seeded with one loading item, so the list shows a loading row until the first updateItems
     * call.
     */
    private val items = mutableListOf<LevelItem>(
        LevelItem.LoadingItem(LoadingStateItem())
    )

    var isAnimationEnabled: Boolean = true
        private set

    /**
     * The flag is stored before notifyDataSetChanged, so the rebind triggered here already sees
     * the new value. The whole list is replaced, so an empty newData leaves no rows, not even the
     * loading row.
     */
    fun updateItems(newData: List<LevelItem>, animationEnabled: Boolean) {
        isAnimationEnabled = animationEnabled
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The layout id doubles as the view type. Any item that is not one of the three subtypes
     * listed, such as LoadingItem, gets the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is LevelItem.OpenLevelItem2 -> R.layout.item_level_open
            is LevelItem.LockedLevelItem -> R.layout.item_level_lock
            is LevelItem.LevelListHeader -> R.layout.item_level_soon
            else -> R.layout.item_recycler_loading
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // These casts hold because each holder type is created only for the view type derived from
        // the same item subtype at that position.
        when (holder) {
            is OpenLevelHolder -> holder.bind(item as LevelItem.OpenLevelItem2)
            is LockedLevelHolder -> holder.bind(item as LevelItem.LockedLevelItem)
            is SoonLevelHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(item as LevelItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_level_lock -> {
                LockedLevelHolder(view)
            }
            R.layout.item_level_open -> {
                OpenLevelHolder(view)
            }
            R.layout.item_level_soon ->{
                SoonLevelHolder(view)
            }
            else -> {
                val binding = RecyclerLoadingBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding)
            }
        }
    }

    inner class OpenLevelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val levelNumberView: TextView = itemView.findViewById(R.id.tv_level_num)
        private val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        private val progressBar: RoundCornerProgressBar = itemView.findViewById(R.id.pb_original_img)
        private val completedLayout: RelativeLayout = itemView.findViewById(R.id.rl_level_completed)
        private val progressLayout: RelativeLayout = itemView.findViewById(R.id.rl_progress)

        fun bind(levelOpenModel: LevelItem.OpenLevelItem2) {
            val levelItem = levelOpenModel.levelOpenItem
            val context = itemView.context

            // R.string.level is a format string that takes the level number. The English locale
            // keeps the digits the same whatever the device locale is.
            val levelNumText = String.format(
                Locale.ENGLISH,
                context.getString(R.string.level),
                levelItem.levelNum
            )

            levelNumberView.text = levelNumText

            // This is set before setProgress, so after updateItems(..., false) the bar jumps
            // straight to its value instead of animating.
            if (isAnimationEnabled) progressBar.enableAnimation()
            else progressBar.disableAnimation()

            // Both branches set both visibilities, so a recycled view never keeps the layout state
            // of a previously bound row.
            if (levelItem.isCompleted) {
                completedLayout.visibility = View.VISIBLE
                progressLayout.visibility = View.GONE
            } else {
                completedLayout.visibility = View.GONE
                progressLayout.visibility = View.VISIBLE

                progressBar.setProgress(levelItem.percent)
                // Shows solved over total; for example, 7 solved of 20 questions reads "7/20".
                progressText.text = "${levelItem.totalSolvedQuestions}/${levelItem.totalQuestions}"
            }

            // The listener is reassigned on every bind, so a recycled view reports the level it
            // currently shows.
            itemView.setOnClickListener { onItemClick(levelItem) }
        }

        private fun onItemClick(levelOpenItem: LevelOpenItem) {
            callback.onLevelOpened(levelOpenItem.levelModel)
        }
    }

    inner class LockedLevelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val requirementsText: TextView = itemView.findViewById(R.id.tv_level_requirements)
        private val levelNumberView: TextView = itemView.findViewById(R.id.tv_level_num)

        fun bind(levelLockModel: LevelItem.LockedLevelItem) {
            val lockItem = levelLockModel.levelLockItem
            val context = itemView.context

            val levelNumText = String.format(
                Locale.ENGLISH,
                context.getString(R.string.level),
                lockItem.levelNum
            )

            levelNumberView.text = levelNumText

            // The requirement text is built from the number of questions still needed to unlock
            // this level.
            requirementsText.text = TextFormatter.createLockedLevelText(
                context,
                lockItem.questionsToOpen
            )

            itemView.setOnClickListener { onItemClick(it, lockItem) }
            itemView.setOnLongClickListener { onItemLongClick(it) }
        }

        private fun onItemClick(view: View, levelLockItem: LevelLockItem) {
            // The row shakes as visual feedback before the callback is told about the tap on a
            // locked level.
            ViewFeedback.shake(view)

            callback.onLevelLocked(levelLockItem.levelModel)
        }

        // Consumes long presses without any further action.
        private fun onItemLongClick(view: View): Boolean {
            return true
        }
    }

    inner class SoonLevelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The header row needs no data; everything it shows comes from the item_level_soon layout.
         */
        fun bind(){

        }
    }

    /**
     * Implemented by the host. It receives the LevelModel of the tapped row, with one method for
     * open levels and one for locked levels.
     */
    interface LevelsCallback {
        fun onLevelOpened(levelModel: LevelModel)

        fun onLevelLocked(levelModel: LevelModel)
    }
}
