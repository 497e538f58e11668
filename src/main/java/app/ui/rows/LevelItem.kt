/*
 * Defines a closed set of row kinds for lists, each wrapping one data item from
 * com.pribevel.dataClasses, so code that switches over LevelItem with `when` can be checked for
 * exhaustiveness and read the typed payload after a smart cast. Most variants are classes holding
 * one read-only payload. RateUsRow, LevelListHeader and DividerItem are singleton objects with no
 * data, so every use of each one is the same instance.
 */
package app.ui.rows

import com.pribevel.dataClasses.AboutHeaderItem
import com.pribevel.dataClasses.AboutRowItem
import com.pribevel.dataClasses.DbTypeItem
import com.pribevel.dataClasses.HintRowItem
import com.pribevel.dataClasses.LevelLockItem
import com.pribevel.dataClasses.LevelMcLockItem
import com.pribevel.dataClasses.LevelMcOpenItem
import com.pribevel.dataClasses.LevelOpenItem
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.dataClasses.MarketHeaderItem
import com.pribevel.dataClasses.MarketIabRowItem
import com.pribevel.dataClasses.MarketNormalRowItem
import com.pribevel.dataClasses.MarketOurGameRowItem
import com.pribevel.dataClasses.MarketPremiumRowItem
import com.pribevel.dataClasses.McAnswerItem
import com.pribevel.dataClasses.QuestionItem
import com.pribevel.dataClasses.SettingsRowItem
import com.pribevel.dataClasses.StatisticsGameProgressItem
import com.pribevel.dataClasses.StatisticsHeaderItem
import com.pribevel.dataClasses.StatisticsRowItem
import com.pribevel.dataClasses.StatisticsTopicHeaderItem
import com.pribevel.dataClasses.TopicLockItem
import com.pribevel.dataClasses.TopicOpenItem

/**
 * Adding a subclass here makes every exhaustive `when` over LevelItem fail to compile until it
 * handles the new kind.
 */
sealed class LevelItem {

    class Question(val questionItem: QuestionItem) : LevelItem()

    /**
     * The numeric suffix does not pair rows consistently: OpenLevelItem and LockedLevelItem2 carry
     * the Mc payloads, while OpenLevelItem2 and LockedLevelItem carry the plain ones. Go by the
     * payload type, not the name.
     */
    class OpenLevelItem(val levelMcOpenItem: LevelMcOpenItem) : LevelItem()

    class LockedLevelItem2(val levelMcLockItem: LevelMcLockItem) : LevelItem()

    class SettingsRow(val settingsRowItem: SettingsRowItem) : LevelItem()

    class AboutHeader(val dataClassItem: AboutHeaderItem) : LevelItem()

    class AboutRow(val dataClassItem: AboutRowItem) : LevelItem()

    class StatisticsTopicHeader(val statisticsTopicHeaderItem: StatisticsTopicHeaderItem) : LevelItem()

    class StatisticsHeader(val statisticsHeaderItem: StatisticsHeaderItem) : LevelItem()

    class StatisticsRow(val statisticsRowItem: StatisticsRowItem) : LevelItem()

    class StatisticsGameProgress : LevelItem() {
        /**
         * This row takes no constructor argument and the setter is private, so from outside the
         * value is read-only and starts as null. Readers must handle the null case.
         */
        var statisticsGameProgressItem: StatisticsGameProgressItem? = null
            private set
    }

    class DbType(val dbTypeItem: DbTypeItem) : LevelItem()

    class MarketHeader(val marketHeaderItem: MarketHeaderItem) : LevelItem()

    class NormalRow(val normalRowItem: MarketNormalRowItem) : LevelItem()

    class IabRow(val marketIabRowItem: MarketIabRowItem) : LevelItem()

    class PremiumRow(val marketPremiumRowItem: MarketPremiumRowItem) : LevelItem()

    class OurGameRow(val ourGameItem: MarketOurGameRowItem) : LevelItem()

    object RateUsRow : LevelItem()

    class HintRow(val hintRowItem: HintRowItem) : LevelItem()

    class McAnswer(val mcAnswerItem: McAnswerItem) : LevelItem()

    class LoadingItem(val loadingStateItem: LoadingStateItem) : LevelItem()

    class OpenLevelItem2(val levelOpenItem: LevelOpenItem) : LevelItem()

    class LockedLevelItem(val levelLockItem: LevelLockItem) : LevelItem()

    object LevelListHeader : LevelItem()

    class OpenTopicItem(val topicOpenItem: TopicOpenItem) : LevelItem()

    class LockedTopicItem(val topicLockItem: TopicLockItem) : LevelItem()

    object DividerItem : LevelItem()
}
