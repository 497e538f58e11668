/*
 * Drives the statistics list, which holds topic headers, section headers, value rows and one
 * game-progress kind, and starts with a single loading row. getItemViewType maps each LevelItem
 * kind to its layout id, onCreateViewHolder maps that id to a holder, and onBindViewHolder casts
 * the item to the kind that holder expects. Any item kind not listed falls through to the loading
 * layout, and is then cast to LoadingItem when bound. setItems replaces everything and redraws the
 * whole list.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerLoadingBinding
import app.ui.extensions.getStringRes
import app.ui.rows.LevelItem
import app.ui.holders.LoadingViewHolder
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.logoquizmc.R

class StatisticsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The loading row is shown until the first setItems call.
     */
    private var items = mutableListOf<LevelItem>(
        LevelItem.LoadingItem(LoadingStateItem())
    )

    private inner class TopicHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text: TextView = itemView.findViewById(R.id.tv_txt)

        fun bind(statisticsTopicHeaderModel: LevelItem.StatisticsTopicHeader) {
            val item = statisticsTopicHeaderModel.statisticsTopicHeaderItem
            val title = item.title
            val titleString = item.titleString

            // A string resource id takes priority over titleString. When the id is 0 and
            // titleString is null or empty, the text is not set at all.
            if (title != 0) {
                text.text = getStringRes(itemView, title)
            } else if (!titleString.isNullOrEmpty()) {
                text.text = titleString
            }
        }
    }

    private inner class StatisticsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_txt)
        private val progress: TextView = itemView.findViewById(R.id.tv_progress)

        fun bind(statisticsHeaderModel: LevelItem.StatisticsHeader) {
            val item = statisticsHeaderModel.statisticsHeaderItem

            // A titleRes of 0 clears the title, so a recycled holder does not show an earlier
            // row's title.
            if (item.titleRes == 0) {
                title.text = ""
            } else {
                title.text = itemView.context.getString(item.titleRes)
            }

            val formatTime = item.formatTime

            // A ready-made value string wins over formatTime. If value is empty and formatTime is
            // null, progress is not set.
            if (item.value.isNotEmpty()) {
                progress.text = item.value
            } else if (formatTime != null) {
                // Each number is followed directly by its unit string. For example, value 3 and
                // value2 15 give "3" plus the first unit, then a space, then "15" plus the second
                // unit.
                val str1 = "${formatTime.value}${getStringRes(itemView, formatTime.titleRes)}"
                progress.text = str1
                // A titleRes2 of 0 means a single-part time, so str1 stays as the whole text.
                if (formatTime.titleRes2 != 0) {
                    val str2 = "${formatTime.value2}${getStringRes(itemView, formatTime.titleRes2)}"
                    progress.text = "$str1 $str2"
                }
            }
        }
    }

    private inner class StatisticsRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_txt)
        private val progress: TextView = itemView.findViewById(R.id.tv_progress)

        fun bind(statisticsRowModel: LevelItem.StatisticsRow) {
            val item = statisticsRowModel.statisticsRowItem
            if (item.titleRes == 0) {
                title.text = ""
            } else {
                title.text = itemView.context.getString(item.titleRes)
            }
            progress.text = item.value
        }
    }

    private inner class GameProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val progress: TextView = itemView.findViewById(R.id.tv_progress)

        fun bind(statisticsGameProgressModel: LevelItem.StatisticsGameProgress) {
            val item = statisticsGameProgressModel.statisticsGameProgressItem
            // The item may be null. In that case the TextView gets null, which shows as empty
            // text.
            progress.text = item?.progress
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Order only matters for the fallback: every kind not named here becomes a loading row.
        return when {
            item is LevelItem.StatisticsTopicHeader -> R.layout.item_statistics_topic_header
            item is LevelItem.StatisticsHeader -> R.layout.item_statistics_header
            item is LevelItem.StatisticsRow -> R.layout.item_statistics_row
            item is LevelItem.StatisticsGameProgress -> R.layout.item_statistics_game_progress

            else -> R.layout.item_recycler_loading
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        // Each layout id maps back to the holder written for it, and the loading layout is
        // inflated through its binding.
        return when (viewType) {
            R.layout.item_statistics_header -> StatisticsHeaderViewHolder(view)
            R.layout.item_statistics_row -> StatisticsRowViewHolder(view)
            R.layout.item_statistics_game_progress -> GameProgressViewHolder(view)
            R.layout.item_statistics_topic_header -> TopicHeaderViewHolder(view)
            else -> LoadingViewHolder(RecyclerLoadingBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts rely on getItemViewType having chosen this holder's layout from the same item
        // kind.
        when (holder) {
            is TopicHeaderViewHolder -> holder.bind(item as LevelItem.StatisticsTopicHeader)
            is StatisticsHeaderViewHolder -> holder.bind(item as LevelItem.StatisticsHeader)
            is StatisticsRowViewHolder -> holder.bind(item as LevelItem.StatisticsRow)
            is GameProgressViewHolder -> holder.bind(item as LevelItem.StatisticsGameProgress)
            is LoadingViewHolder -> holder.bind(item as LevelItem.LoadingItem)
        }
    }

    /**
     * Replaces the loading row or earlier data with the given list and redraws every row.
     */
    fun setItems(data: List<LevelItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
