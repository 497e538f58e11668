/*
 * Drives the settings list, which shows a single loading row until setItems supplies the real
 * rows. Each row kind uses its layout id as the view type, and onCreateViewHolder picks the holder
 * from that id. A tap on a settings row passes the row's rowType to the listener. setSoundOn
 * changes the icon of the sound row in place and redraws only that row, while the database-type
 * row shows a server image chosen from dbTypeCode.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.SettingsItem
import app.model.getImageForCode
import app.ui.binding.RecyclerLoadingBinding
import app.ui.rows.LevelItem
import app.ui.holders.LoadingViewHolder
import app.util.BitmapLoader
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.logoquizmc.R

class SettingsAdapter(
    private val dbTypeCode: String,
    private val callback: OnSettingClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This starts with one loading item, so the loading layout is shown before the first setItems
     * call.
     */
    private val items = mutableListOf<LevelItem>(
        LevelItem.LoadingItem(LoadingStateItem())
    )

    interface OnSettingClickListener {
        fun onSettingClick(page: SettingsItem)
    }

    /**
     * The header layout needs no data, so bind does nothing.
     */
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
        }
    }

    private inner class SettingsRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var card: CardView = itemView.findViewById(R.id.cv_root)
        private var title: TextView = itemView.findViewById(R.id.tv_title)
        private var icon: ImageView = itemView.findViewById(R.id.iv_icon)

        fun bind(settingsRowModel: LevelItem.SettingsRow) {
            val item = settingsRowModel.settingsRowItem
            title.text = itemView.context.getString(item.titleRes)
            icon.setImageResource(item.iconRes)

            // Holders are recycled between rows, so each branch sets its own tint. A colour of 0
            // is fully transparent, which leaves the loaded server image untinted, while the other
            // rows get the primary colour.
            if (item.rowType == SettingsItem.CHANGE_DB_TYPE) {
                icon.setColorFilter(0)
                // The icon was set from iconRes just before this call, so that image is what the
                // view holds when the loader starts.
                BitmapLoader.loadServerImage(
                    itemView.context,
                    dbTypeCode.getImageForCode(),
                    icon
                )
            } else {
                icon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            }

            // Each bind replaces the listener, so a recycled card always reports the rowType of
            // the item it now shows.
            card.setOnClickListener {
                callback.onSettingClick(item.rowType)
            }
        }
    }

    // View types are the layout ids of the rows.
    override fun getItemViewType(position: Int): Int {
        // Loading rows, including the initial one, use the loading layout; rows that are neither
        // a SettingsRow nor a loading row use the header layout.
        val item = items[position]
        return when (item) {
            is LevelItem.SettingsRow -> R.layout.item_settings_row
            is LevelItem.LoadingItem -> R.layout.item_recycler_loading
            else -> R.layout.item_settings_header
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        // The view types come from getItemViewType. Anything other than the header or row layout
        // gets a LoadingViewHolder, which inflates its own binding.
        return when (viewType) {
            R.layout.item_settings_header -> HeaderViewHolder(view)
            R.layout.item_settings_row -> SettingsRowViewHolder(view)
            else -> LoadingViewHolder(RecyclerLoadingBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Each cast matches the item kind that produced this holder's view type in
        // getItemViewType.
        when (holder) {
            is HeaderViewHolder -> holder.bind()
            is SettingsRowViewHolder -> holder.bind(item as LevelItem.SettingsRow)
            is LoadingViewHolder -> holder.bind(item as LevelItem.LoadingItem)
        }
    }

    /**
     * Replaces every row, including the initial loading row. An empty list leaves the screen with
     * no rows.
     */
    fun setItems(data: List<LevelItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Switches the icon of every SOUNDS row and redraws each one. The item objects are changed in
     * place, so a later setItems with the same objects keeps the new icon.
     */
    fun setSoundOn(on: Boolean) {
        items.forEachIndexed { index, levelItem ->
            if (levelItem is LevelItem.SettingsRow) {
                if (levelItem.settingsRowItem.rowType == SettingsItem.SOUNDS) {
                    levelItem.settingsRowItem.iconRes = if (on) R.drawable.ic_sound_on else R.drawable.ic_sound_off
                    notifyItemChanged(index)
                }
            }
        }
    }
}
