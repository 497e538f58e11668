/*
 * Shows a list of database types and starts with one loading row until setItems replaces the whole
 * list. Each row has a name, a radio mark on the current type, a completion percentage and a flag
 * image. The view type is the layout resource id, so onCreateViewHolder chooses the holder
 * straight from it and onBindViewHolder casts the item by holder kind. Tapping any row other than
 * the current one sends its DbType to the callback.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.pribevel.dataClasses.DbTypeItem
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.logoquizmc.R
import app.model.DbType
import app.ui.binding.RecyclerLoadingBinding
import app.ui.holders.LoadingViewHolder
import app.ui.rows.LevelItem
import app.util.BitmapLoader

class DbTypeAdapter(private val callback: DbTypeSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with a single loading row so a spinner shows before the first setItems call.
     */
    private val items = mutableListOf<LevelItem>(LevelItem.LoadingItem(LoadingStateItem()))

    fun setItems(data: List<LevelItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Every item other than DbType maps to the loading layout, and onBindViewHolder then casts
        // it to LoadingItem, so the list may hold only these two kinds.
        return when (item) {
            is LevelItem.DbType -> {
                R.layout.item_db_type
            }

            else -> {
                R.layout.item_recycler_loading
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is DbTypeViewHolder -> holder.bind(item as LevelItem.DbType)
            is LoadingViewHolder -> holder.bind(item as LevelItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_db_type -> DbTypeViewHolder(view)
            else -> {
                val loadingBinding = RecyclerLoadingBinding.inflate(layoutInflater, parent, false)
                LoadingViewHolder(loadingBinding)
            }
        }
    }

    private inner class DbTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layoutRoot: ConstraintLayout = itemView.findViewById(R.id.layout_root)
        private val cbCurrentDbType: MaterialRadioButton =
            itemView.findViewById(R.id.cb_current_db_type)
        private val tvDbTypeName: TextView = itemView.findViewById(R.id.tv_db_type_name)
        private val tvCompletionPercent: TextView = itemView.findViewById(R.id.tv_completion_percent)
        private val ivFlag: ImageView = itemView.findViewById(R.id.iv_flag)

        fun bind(dbTypeModel: LevelItem.DbType) {
            val dbTypeItem = dbTypeModel.dbTypeItem
            tvDbTypeName.text = itemView.context.getString(dbTypeItem.eDbType.titleRes)
            cbCurrentDbType.isChecked = dbTypeItem.isCurrentDbType
            // A completePercent of 42 shows as "42%".
            tvCompletionPercent.text = dbTypeItem.completePercent.toString() + "%"
            BitmapLoader.loadServerImage(itemView.context, dbTypeItem.eDbType.image, ivFlag)
            // Holders are reused, so the current row must clear its listener explicitly; otherwise
            // a holder once bound to another row would keep that row's click.
            if (dbTypeItem.isCurrentDbType) {
                layoutRoot.setOnClickListener(null)
            } else {
                layoutRoot.setOnClickListener { view -> onRootClick(dbTypeItem, view) }
            }
        }

        private fun onRootClick(dbTypeItem: DbTypeItem, view: View) {
            callback.onItemSelected(dbTypeItem.eDbType)
        }
    }


    /**
     * Receives only types that are not current, since the current row has no click listener.
     */
    interface DbTypeSelectListener {
        fun onItemSelected(dbType: DbType)
    }
}
