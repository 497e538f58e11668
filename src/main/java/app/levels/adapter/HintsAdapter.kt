/*
 * Feeds a RecyclerView with rows that are either hint rows or loading placeholders. Each row's
 * layout resource doubles as its view type, so getItemViewType and onCreateViewHolder agree on
 * which holder to build, and any non-hint row gets the loading layout. setData swaps the whole
 * list in place and redraws every row. Tapping a hint card hands that row's hint to the
 * OnHintClickListener supplied by the caller.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.model.Hint
import app.ui.binding.RecyclerLoadingBinding
import app.ui.holders.LoadingViewHolder
import app.ui.rows.LevelItem
import com.pribevel.logoquizmc.R

class HintsAdapter(
    private val data: MutableList<LevelItem> = mutableListOf(),
    private val onHintClickListener: OnHintClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Clears and refills the same list the adapter reads from, so callers never need a new
     * adapter; the full refresh afterwards is what makes the change visible.
     */
    fun setData(itemModelList: List<LevelItem>) {
        data.run {
            clear()
            addAll(itemModelList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        return if (data[position] is LevelItem.HintRow)
            R.layout.item_hint
        else
            R.layout.item_recycler_loading
    }

    /**
     * The cast matches the holder because both were chosen from the same view type for this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemsModel = data[position]
        when (holder) {
            is HintViewHolder -> holder.bind(itemsModel as LevelItem.HintRow)
            is LoadingViewHolder -> holder.bind(itemsModel as LevelItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_hint -> HintViewHolder(view)
            else -> LoadingViewHolder(binding = RecyclerLoadingBinding.inflate(inflater, parent, false))
        }
    }

    private inner class HintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardView: CardView = itemView.findViewById(R.id.cv_hint)
        private val titleView: TextView = itemView.findViewById(R.id.tv_hint)
        private val amountView: TextView = itemView.findViewById(R.id.tv_hint_amount)

        /**
         * The click listener is reattached on every bind, so a recycled card always reports the
         * hint it currently shows.
         */
        fun bind(hintRowModel: LevelItem.HintRow) {
            val hintRowModelItem = hintRowModel.hintRowItem
            titleView.text = itemView.context.getString(hintRowModelItem.eHint.textRes)
            amountView.text = hintRowModelItem.eHint.rewardAmount.toString()
            cardView.setOnClickListener { _ ->
                onHintClickListener.onHintClick(hintRowModelItem.eHint)
            }
        }
    }

    /**
     * Implemented by the owner to react to a tapped hint; the adapter only forwards the hint
     * object.
     */
    interface OnHintClickListener {
        fun onHintClick(hint: Hint)
    }
}
