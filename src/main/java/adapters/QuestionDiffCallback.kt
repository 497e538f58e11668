package adapters

import androidx.recyclerview.widget.DiffUtil
import app.ui.rows.LevelItem

/**
 * Two questions are the same item when their questionId matches; any other pair is the same item
 * only when both rows are of the same kind.
 */
class QuestionDiffCallback(private val oldList: List<LevelItem>, private val newList: List<LevelItem>) :
    DiffUtil.Callback(){

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldList[oldItemPosition] is LevelItem.Question && newList[newItemPosition] is LevelItem.Question) {
            val oldQuestion = oldList[oldItemPosition] as LevelItem.Question
            val newQuestion = newList[newItemPosition] as LevelItem.Question
            oldQuestion.questionItem.questionModel.questionId == newQuestion.questionItem.questionModel.questionId
        } else {
            oldList[oldItemPosition].javaClass == newList[newItemPosition].javaClass
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldList[oldItemPosition] is LevelItem.Question && newList[newItemPosition] is LevelItem.Question) {
            val oldQuestion = oldList[oldItemPosition] as LevelItem.Question
            val newQuestion = newList[newItemPosition] as LevelItem.Question
            // QuestionModel.equals compares its fields, so a solved question is rebound.
            oldQuestion.questionItem.questionModel == newQuestion.questionItem.questionModel
        } else {
            true
        }
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Super returns null, so changed rows get a full rebind.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
