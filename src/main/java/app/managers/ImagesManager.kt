/*
 * Warms Glide's image cache for the questions of one level, fetching those questions from the
 * question DAO when no list is supplied. Every public method funnels into one private loader, and
 * that loader starts its own IO coroutine in the application scope. Calls therefore return at
 * once, and the loads run in no set order. The database code read from PreferencesManager selects
 * both the DAO rows and the image URLs.
 */
package app.managers

import android.content.Context
import com.bumptech.glide.Glide
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.dao.QuestionDao
import com.pribevel.db.dao.TopicDao
import com.pribevel.db.models.QuestionModel
import app.model.QuestionImageType
import app.util.AppLogger
import app.util.BitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagesManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    pribevelDb: PribevelDatabase,
    private val preferencesManager: PreferencesManager
) {
    val questionDao: QuestionDao = pribevelDb.questionDao
    val topicDao: TopicDao = pribevelDb.topicDao

    /**
     * isTwoPics is passed straight to the DAO query, and the public callers pass 1 or 2. The
     * database code is read when the coroutine runs rather than when this method is called.
     */
    private fun loadAllImagesForLevel(questionsList: MutableList<QuestionModel>, levelNumber: Int, isTwoPics: Int) {
        applicationScope.launch(Dispatchers.IO) {
            val dbTypeCode = preferencesManager.currentDbTypeCode
            // Only an empty list triggers the query, so a list passed in through loadAllImages is
            // preloaded exactly as given.
            if (questionsList.isEmpty()) {
                questionsList.addAll(questionDao.getQuestionsForLevel(dbTypeCode, levelNumber, isTwoPics))
            }
            for (question in questionsList) {
                // Emoji-type questions get no preload. Every other question has its URL built from
                // the database code, its folder and its image name.
                if (question.getQuestionType() != QuestionImageType.TYPE_EMOJI) {
                    AppLogger.log(this.javaClass.simpleName + "-> loadAllImagesForLevel: AnswerTxt: " + question.answerTxt)

                    Glide.with(context)
                        .load(BitmapLoader.getQuestionImageUrl(dbTypeCode, question.folder, question.image))
                        .preload()
                }
            }
        }
    }

    fun preloadImagesForLevel(levelNumber: Int) {
        loadAllImagesForLevel(ArrayList(), levelNumber, 1)
        loadAllImagesForLevel(ArrayList(), levelNumber, 2)
    }

    fun onFirstEntranceAfterSplash() {
        applicationScope.launch(Dispatchers.IO) {
            // The current topic's id serves as the level number. With no current topic, or a null
            // id, nothing is loaded.
            topicDao.getCurrentTopic()?.topicId?.let { topicId ->
                loadAllImagesForLevel(ArrayList(), topicId, 1)
                loadAllImagesForLevel(ArrayList(), topicId, 2)
            }
        }
    }

    fun loadAllImages(questions: List<QuestionModel>, i: Int, type1: Int) {
        loadAllImagesForLevel(questions.toMutableList(), i, type1)
    }

    fun loadImages(lvlNum: Int, type1: Int) {
        loadAllImagesForLevel(ArrayList(), lvlNum, type1)
    }

    fun loadImagesForLevel(lvlNum: Int) {
        loadAllImagesForLevel(ArrayList(), lvlNum, 1)
        loadAllImagesForLevel(ArrayList(), lvlNum, 2)
    }
}
