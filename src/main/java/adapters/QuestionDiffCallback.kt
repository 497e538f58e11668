package adapters

import androidx.recyclerview.widget.DiffUtil
import app.ui.rows.LevelItem

/**
 * Any pair where either item is not a Question counts as the same item with unchanged contents, so
 * the diff never rebinds it.
 */
class QuestionDiffCallback(private val oldList: List<LevelItem>, private val newList: List<LevelItem>) :
    DiffUtil.Callback(){

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldList[oldItemPosition] is LevelItem.Question && newList[newItemPosition] is LevelItem.Question) {
            val oldQuestion = oldList[oldItemPosition] as LevelItem.Question
            val newQuestion = newList[newItemPosition] as LevelItem.Question
            // Compares references, so a reloaded model with the same questionId counts as a
            // different item.
            oldQuestion.questionItem.questionModel === newQuestion.questionItem.questionModel
        } else {
            true
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldList[oldItemPosition] is LevelItem.Question && newList[newItemPosition] is LevelItem.Question) {
            val oldQuestion = oldList[oldItemPosition] as LevelItem.Question
            val newQuestion = newList[newItemPosition] as LevelItem.Question
            // Only questionId is compared, so changes to other fields are not reported as changes.
            oldQuestion.questionItem.questionModel.questionId == newQuestion.questionItem.questionModel.questionId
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
