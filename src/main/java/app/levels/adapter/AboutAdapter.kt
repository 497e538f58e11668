/*
 * Shows a list of header rows and text rows, starting with a single loading placeholder until
 * updateItems replaces the whole list. Each row's LevelItem subtype decides its layout. The layout
 * resource id is used as the view type, so onCreateViewHolder inflates the same layout that
 * getItemViewType chose. updateFirebaseToken edits matching rows in place and redraws only those
 * positions. A tap on a row's text reports the row's type to the listener.
 */
package app.levels.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerLoadingBinding
import app.ui.holders.LoadingViewHolder
import app.ui.rows.LevelItem
import app.model.AboutRowType
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.logoquizmc.R

class AboutAdapter(
    private val callback: AboutActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one loading item so a loading row shows before any data arrives; the first
     * updateItems call replaces it.
     */
    private var items = mutableListOf<LevelItem>(LevelItem.LoadingItem(LoadingStateItem()))

    /**
     * Replaces the whole list and redraws every row; an empty list leaves zero rows, with no
     * loading row.
     */
    fun updateItems(data: List<LevelItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Writes the text into the row's own data object, so later rebinds keep it. Each
     * FIREBASE_TOKEN row is refreshed at its own index, and nothing happens if there is no such
     * row.
     */
    fun updateFirebaseToken(firebaseToken: String) {
        items.forEachIndexed { i, v ->
            if (v is LevelItem.AboutRow && v.dataClassItem.rowType == AboutRowType.FIREBASE_TOKEN) {
                v.dataClassItem.text = firebaseToken
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is neither a header nor a row, including the loading item, falls to the
     * loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is LevelItem.AboutHeader -> R.layout.item_about_header
            is LevelItem.AboutRow -> R.layout.item_about_row
            else -> R.layout.item_recycler_loading
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts hold because the holder type always comes from the view type of the item at
        // that same position.
        when (holder) {
            is AboutHeaderViewHolder -> holder.bind(item as LevelItem.AboutHeader)
            is AboutRowViewHolder -> holder.bind(item as LevelItem.AboutRow)
            is TopicAdapter.SoonTopicViewHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(item as LevelItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // viewType is already a layout id, so it is inflated directly for the two about holders.
        return when (viewType) {
            R.layout.item_about_header -> AboutHeaderViewHolder(view)
            R.layout.item_about_row -> AboutRowViewHolder(view)
            else -> LoadingViewHolder(RecyclerLoadingBinding.inflate(inflater, parent, false))
        }
    }

    private inner class AboutHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)

        fun bind(aboutHeaderModel: LevelItem.AboutHeader) {
            val item = aboutHeaderModel.dataClassItem
            // titleRes is a string resource id, resolved against the row's context each time it
            // binds.
            titleView.text = itemView.context.getString(item.titleRes)
        }
    }

    private inner class AboutRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tv_txt)

        fun bind(aboutRowModel: LevelItem.AboutRow) {
            val item = aboutRowModel.dataClassItem
            textView.text = item.text
            // LinkMovementMethod makes links inside the text tappable; the click listener on the
            // same view reports the row type.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setOnClickListener {
                callback.onAboutRowClicked(item.rowType)
            }
        }
    }

    /**
     * Implemented by whoever hosts the list, to react when an about row is tapped.
     */
    interface AboutActionListener {
        fun onAboutRowClicked(type: AboutRowType)
    }
}
