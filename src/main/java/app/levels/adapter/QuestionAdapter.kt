/*
 * Displays a grid of question cards, or a single loading row whenever the list is empty or the
 * state is LOADING_STATE. updateQuestions sets the state and computes a DiffUtil diff against the
 * old list before refilling it in place. It also takes the card height from the first question:
 * 80% of itemWidth for emoji questions, otherwise itemWidth. A card tap is mapped back through
 * findQuestion to its model and reported with a 1-based position. displayMode picks the card
 * style: modes 1 and 2 show a check icon, and mode 3 shows a medal badge on a round card.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemQuestionBinding
import app.ui.binding.RecyclerLoadingBinding
import adapters.QuestionDiffCallback
import app.ui.holders.LoadingViewHolder
import app.ui.rows.LevelItem
import app.model.QuestionImageType
import app.util.BitmapLoader
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R

/**
 * items is kept by reference and cleared and refilled by updateQuestions, so the list the caller
 * passed in changes with it.
 */
class QuestionAdapter(
    val itemWidth: Int,
    val dbTypeCode: String,
    val showLabels: Boolean,
    val displayMode: Int,
    private var items: MutableList<LevelItem>,
    val callback: QuestionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only this adapter sets it; outside code can read it to learn whether the loading row is
     * showing.
     */
    var state: QuestionListState = QuestionListState.LOADING_STATE
        private set
    /**
     * Card height given to each new question holder; it stays 0 until updateQuestions finds a
     * question as the first item.
     */
    private var cardSize: Int = 0
    /**
     * Returns null only when the list is empty; a position past the end of a non-empty list still
     * throws.
     */
    private fun getItemAt(position: Int): LevelItem? {
        return if (items.isNotEmpty()) items[position] else null
    }

    private fun findQuestion(position: Int): QuestionModel? {
        val item = getItemAt(position)
        return if (item is LevelItem.Question) item.questionItem.questionModel else null
    }

    /**
     * True while loading and also when nothing is loaded, so every position then binds as a
     * loading row.
     */
    private fun isLoadingState(): Boolean {
        return items.isEmpty() || state == QuestionListState.LOADING_STATE
    }

    /**
     * Keeps the current items but switches every row to the loading layout.
     */
    fun showLoading() {
        state = QuestionListState.LOADING_STATE
        notifyDataSetChanged()
    }

    fun updateQuestions(newData: List<LevelItem>) {
        // Read before state and items change, so it tells whether the old screen was the loading
        // row.
        val wasLoading = isLoadingState()
        // A list holding only one LoadingItem counts as loading, the same as an empty list.
        state = if (newData.isEmpty() || (newData.size == 1 && newData[0] is LevelItem.LoadingItem)) {
            QuestionListState.LOADING_STATE
        } else {
            QuestionListState.SUCCESS_STATE
        }
        // The diff runs before items is cleared and refilled, because items is the old list passed
        // into the callback.
        val diffResult = DiffUtil.calculateDiff(QuestionDiffCallback(items, newData))
        items.clear()
        items.addAll(newData)

        val firstItem = getItemAt(0)
        if (firstItem is LevelItem.Question) {
            // For example, itemWidth 300 gives cardSize 240 for an emoji question and 300
            // otherwise. Holders that already exist keep the height they were created with.
            cardSize = if (firstItem.questionItem.questionModel.getQuestionType() == QuestionImageType.TYPE_EMOJI) {
                (itemWidth * 0.8).toInt()
            } else {
                itemWidth
            }
        }
        // Going into or out of the loading state changes every row's view type and the row count
        // (an empty list still shows one loading row), which the diff does not see.
        if (wasLoading || isLoadingState()) notifyDataSetChanged() else diffResult.dispatchUpdatesTo(this)
    }

    /**
     * An empty list still reports one row, the loading placeholder.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            1
        } else {
            items.size
        }
    }

    /**
     * A question's id is its item hashCode, so equal items share an id; a loading item gets -1000
     * and anything else gets -1.
     */
    override fun getItemId(position: Int): Long {
        return if (items.isNotEmpty() && position <= (items.size - 1)) {
            when (items[position]) {
                is LevelItem.Question -> {
                    items[position].hashCode().toLong()
                }
                is LevelItem.LoadingItem -> -1000L
                else -> { -1L }
            }
        } else {
            -1L
        }
    }

    /**
     * In the loading state every position uses the loading layout, whatever the item type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isLoadingState()) {
            R.layout.item_recycler_loading
        } else {
            if (items[position] is LevelItem.Question) {
                R.layout.item_question
            } else {
                R.layout.item_recycler_loading
            }
        }
    }

    /**
     * When loading, a fresh LoadingItem is bound instead of reading items, which may be empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isLoadingState()) {
            (holder as LoadingViewHolder).bind(LevelItem.LoadingItem(LoadingStateItem()))
            return
        }

        val item = items[position]
        when (holder) {
            is QuestionViewHolder -> holder.bind(item as LevelItem.Question)
            is LoadingViewHolder -> {
                holder.bind(item as LevelItem.LoadingItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(viewType, parent, false)

        // Only the question layout gets a QuestionViewHolder; every other view type gets a loading
        // holder.
        return if (viewType == R.layout.item_question) {
            QuestionViewHolder(ItemQuestionBinding.inflate(layoutInflater, parent, false))
        } else {
            LoadingViewHolder(RecyclerLoadingBinding.inflate(layoutInflater, parent, false))
        }
    }

    inner class QuestionViewHolder(private val binding: ItemQuestionBinding) : RecyclerView.ViewHolder(binding.root) {
        private val layoutRoot: ViewGroup = binding.fl
        private val cardView: CardView = binding.cvQuestion
        private val checkedIcon: ImageView = binding.ivChecked
        private val badgeIcon: ImageView = binding.ivBadge
        private val questionImage: QuestionImageLayout = binding.layoutQuestionImage
        private val darkView: View = binding.viewDark.root
        private var darkColor: Int = ContextCompat.getColor(itemView.context, R.color.dark_gray)
        /**
         * adapterPosition is read at click time so it follows moved rows; NO_POSITION means the
         * holder is no longer bound to a row.
         */
        init {
            cardView.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val question = findQuestion(position)
                if (question != null) {
                    // Adding 1 gives a 1-based question number; the first card reports 1.
                    callback.onQuestionClick(question, position + 1)
                }
            }

            // The size is applied once, when the holder is created, using the cardSize current at
            // that moment.
            layoutRoot.layoutParams.width = itemWidth
            layoutRoot.layoutParams.height = cardSize
        }

        fun bind(questionModel: LevelItem.Question) {
            val item = questionModel.questionItem

            questionImage.bind(item.questionModel, dbTypeCode, showLabels, QuestionImageLayout.ImagePlace.BADGE, darkColor, displayMode, null)

            //assign default radius
            var cornerRadius = 8 * itemView.resources.displayMetrics.density

            when (displayMode) {
                1, 2 -> {
                    badgeIcon.visibility = View.GONE
                    // Holders are reused, so each branch sets the icon's visibility explicitly;
                    // only status 2 shows the check.
                    if (item.questionModel.status == 2) checkedIcon.visibility = View.VISIBLE
                    else checkedIcon.visibility = View.INVISIBLE
                    cornerRadius = itemView.context.resources.getDimension(R.dimen.all_questions_item_radius)
                }
                3 -> {
                    checkedIcon.visibility = View.INVISIBLE

                    if (item.questionModel.status == 2) {
                        badgeIcon.visibility = View.VISIBLE
                        // The badge is a square one third of the card width, for example 100 px on
                        // a 300 px card.
                        val size = itemWidth / 3
                        badgeIcon.layoutParams.width = size
                        badgeIcon.layoutParams.height = size
                        badgeIcon.setImageResource(item.questionModel.getMedalStars())
                    } else {
                        badgeIcon.visibility = View.INVISIBLE
                    }
                    // Builds the path from dbTypeCode, the question's folder and its image name,
                    // then hands it to BitmapLoader.preloadImage.
                    val imagePath = BitmapLoader.getQuestionImageUrl(dbTypeCode, item.questionModel.folder, item.questionModel.image)
                    BitmapLoader.preloadImage(itemView.context, imagePath)
                    // A radius of half the width turns the square card into a circle, for example
                    // 150 on a 300 px card.
                    cornerRadius = itemWidth / 2f
                }
            }

            cardView.radius = cornerRadius

            //manage Dark view
            darkView.visibility = View.VISIBLE
            // The dark overlay ends up visible only for status 2; reused holders need the else
            // branch to hide it again.
            if (item.questionModel.status == 2) {
                darkView.visibility = View.VISIBLE
            } else {
                darkView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Receives the tapped question and its 1-based position.
     */
    interface QuestionClickListener {
        fun onQuestionClick(question: QuestionModel, questionPosition: Int)
    }

    enum class QuestionListState {
        LOADING_STATE, SUCCESS_STATE, ERROR_STATE
    }
}
