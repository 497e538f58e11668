/*
 * Shows multiple-choice answers as round cards in a RecyclerView and reports the player's one pick
 * to a listener. Each LevelItem.McAnswer carries a mutable state, and bind turns that state into
 * colours or hides the card. A tap, revealCorrectAnswer and removeAnswerByHint all work the same
 * way: they write the state on the item, then call notifyItemChanged so the row is bound again.
 * setAnswers clears and refills the same list the adapter was built with.
 */
package app.levels.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.rows.LevelItem
import app.util.AppLogger
import app.util.DimensionUtils
import com.pribevel.logoquizmc.R

/**
 * correctAnswerIndex is compared with adapter positions, so it indexes data directly; columns is
 * used only to size the cards.
 */
class McAnswerAdapter(
    private val data: MutableList<LevelItem>,
    val correctAnswerIndex: Int,
    private val columns: Int,
    private val callback: OnAnswerSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Only the first tap on an answer is taken.
    private var answerPending = true

    /**
     * onAnswered runs at most once for this adapter, on the first tap that passes the
     * answerPending check.
     */
    interface OnAnswerSelectedListener {
        fun onAnswered(isCorrect: Boolean)
    }

    enum class AnswerState {
        IDLE, WRONG, CORRECT, REMOVED_BY_HINT
    }

    private inner class McAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.cv_mc_answer)
        private val text: TextView = itemView.findViewById(R.id.tv_mc_answer)

        fun bind(mcAnswerModel: LevelItem.McAnswer) {
            val item = mcAnswerModel.mcAnswerItem
            // The height depends on the column count and the total number of answers. A radius of
            // half the height makes the short sides fully round; for example, a height of 200 px
            // gives a radius of 100.
            val size = DimensionUtils.getMcAnswerItemSize(itemView.context, columns, itemCount)
            card.layoutParams.height = size
            card.radius = (size.toFloat()) / 2.0f

            text.text = item.text

            val backgroundColor = ContextCompat.getColor(itemView.context, R.color.mc_question_item_background_color)
            val textColor = ContextCompat.getColor(itemView.context, R.color.mc_question_item_text_color)

            card.visibility = View.VISIBLE
            when (item.state) {
                AnswerState.IDLE -> {
                    card.setCardBackgroundColor(backgroundColor)
                    text.setTextColor(textColor)
                }
                AnswerState.WRONG -> {
                    card.setCardBackgroundColor(
                        ResourcesCompat.getColor(itemView.resources, R.color.dark_red, null)
                    )
                    text.setTextColor(Color.WHITE)
                }
                AnswerState.CORRECT -> {
                    card.setCardBackgroundColor(
                        ResourcesCompat.getColor(itemView.resources, R.color.dark_green, null)
                    )
                    text.setTextColor(Color.WHITE)
                }
                AnswerState.REMOVED_BY_HINT -> {
                    // Only this branch hides the card; every bind first makes it visible.
                    card.visibility = View.GONE
                }
            }

            card.setOnClickListener {
                // The tap is logged before the pending check, so ignored taps are logged too.
                val message = "${this::class.java.simpleName}-> correctAnswerIndex: $correctAnswerIndex, bindingAdapterPosition: $bindingAdapterPosition"
                AppLogger.logMessage(message)

                // Nothing in this class sets answerPending back to true, so after the first answer
                // every later tap only logs, even after setAnswers.
                if (!answerPending) return@setOnClickListener
                answerPending = false

                // Correctness is decided by position alone. With correctAnswerIndex 2, only a tap
                // on the third row counts as correct.
                val isCorrect = (correctAnswerIndex == bindingAdapterPosition)

                if (isCorrect) {
                    item.state = AnswerState.CORRECT
                } else {
                    item.state = AnswerState.WRONG
                }
                // The state is written before the notify so the rebind shows the new colour, and
                // the listener is called after the redraw has been queued.
                notifyItemChanged(bindingAdapterPosition)
                callback.onAnswered(isCorrect)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mc_answer, parent, false)
        return McAnswerViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every entry in data is an McAnswer; any other LevelItem throws here.
        val answerModel = data[holder.bindingAdapterPosition] as LevelItem.McAnswer
        (holder as McAnswerViewHolder).bind(answerModel)
    }

    /**
     * Marks the item at correctAnswerIndex as CORRECT without changing answerPending. If that
     * index is out of range or is not an McAnswer, nothing changes.
     */
    fun revealCorrectAnswer() {
        val answers = data

        answers.forEachIndexed { index, model ->
            if (index == correctAnswerIndex) {
                if (model is LevelItem.McAnswer) {
                    model.mcAnswerItem.state = AnswerState.CORRECT
                    notifyItemChanged(index)
                    // This return leaves revealCorrectAnswer itself, because forEachIndexed is
                    // inline, so the scan stops at the match.
                    return
                }
            }
        }
    }

    /**
     * Hides the answer at the given position by setting REMOVED_BY_HINT. An out-of-range position,
     * or one that is not an McAnswer, leaves everything unchanged.
     */
    fun removeAnswerByHint(position: Int) {
        val answers = data
        answers.forEachIndexed { index, model ->
            if (position == index) {
                if (model is LevelItem.McAnswer) {
                    model.mcAnswerItem.state = AnswerState.REMOVED_BY_HINT
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * Replaces every row and redraws the whole list. The states carried by the new items decide
     * how they appear.
     */
    fun setAnswers(mcAnswersData: List<LevelItem>) {
        data.clear()
        data.addAll(mcAnswersData)
        notifyDataSetChanged()
    }
}
