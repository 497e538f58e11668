/*
 * Decides whether old Realm data still exists and, only then, holds on to a questions list for
 * later migration. isMigrationNeeded opens and closes the Realm for the current database type code
 * and the general-data Realm. saveQuestionsList calls it each time, and clearQuestionsList drops
 * the held list.
 */
package app.core

import app.managers.PreferencesManager
import app.util.AppLogger
import app.util.AppUtils
import com.pribevel.db.models.QuestionModel
import io.realm.Realm

class MigrationHelper(private val preferencesManager: PreferencesManager) {

    /**
     * Null until a list is saved while migration is needed, and again after clearQuestionsList.
     */
    var questionsList: ArrayList<QuestionModel>? = null
        private set

    /**
     * Migration is needed when either Realm holds any data, and both are closed in either branch.
     * The database type code is read at call time, so it should already be set.
     */
    fun isMigrationNeeded(): Boolean {

        val defaultRealmConfig =
            AppUtils.createRealmConfig(preferencesManager.currentDbTypeCode)
        val defaultRealm: Realm = Realm.getInstance(defaultRealmConfig.build())

        val generalDataRealmConfig = AppUtils.createGeneralRealmConfig()
        val generalDataRealm = Realm.getInstance(generalDataRealmConfig.build())

        return if (defaultRealm.isEmpty && generalDataRealm.isEmpty) {
            AppLogger.logDebug("MigrationHelper-> ====================NO NEED FOR MIGRATION====================")
            defaultRealm.close()
            generalDataRealm.close()
            false
        } else {
            AppLogger.logDebug("MigrationHelper-> ====================MIGRATION NEEDED====================")
            defaultRealm.close()
            generalDataRealm.close()
            true
        }
    }

    fun saveQuestionsList(questionsModelList: ArrayList<QuestionModel>) {
        if (isMigrationNeeded()) {
            AppLogger.logDebug("MigrationHelper-> saveQuestionsModelList-> Migration Needed, save the questions list")
            // Keeps a reference to the caller's list, not a copy.
            questionsList = questionsModelList
        } else {
            AppLogger.logDebug("MigrationHelper-> saveQuestionsModelList-> no need to store questions list")
        }
    }

    fun clearQuestionsList() {
        questionsList = null
    }

}
