/*
 * Abstract type that gathers every fragment and dialog injector interface imported here, together
 * with Hilt's fragment component and entry points. A single fragment-level component object of
 * this type can then be cast to whichever injector a given fragment needs.
 */
package com.pribevel.app;

import app.dialogs.FragmentInjector;

import com.pribevel.dialogs.dbType.ChangeDbTypeDialogInjector;
import com.pribevel.dialogs.eventDialog.EventDialogInjector;
import com.pribevel.fragments.levels.LevelMcFinishDialogInjector;
import com.pribevel.fragments.levels.LevelMcRetryDialogInjector;
import com.pribevel.fragments.levels.LevelsMcFragmentInjector;
import com.pribevel.fragments.levels.LevelsFragmentInjector;
import com.pribevel.fragments.main.MainFragmentComponent;
import com.pribevel.fragments.market.MarketFragmentComponent;
import com.pribevel.fragments.questions.AllQuestionsFragmentComponent;
import com.pribevel.fragments.questions.ChooseHintFragmentComponent;
import com.pribevel.fragments.questions.QuestionFragmentComponent;
import com.pribevel.fragments.questions.QuestionFtdFragmentComponent;
import com.pribevel.fragments.questions.QuestionMcFragmentComponent;
import com.pribevel.fragments.settings.AboutFragmentInjector;
import com.pribevel.fragments.settings.SettingsFragmentInjector;
import com.pribevel.fragments.settings.StatisticsFragmentInjector;
import com.pribevel.fragments.topics.TopicsFragmentInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Each listed injector adds its own inject method. A fragment whose injector is missing from this
 * list cannot be injected through this type. FragmentEntryPoint is what DefaultViewModelFactories
 * reads for fragment view-model factories, and the view-with-fragment builder entry point lets
 * views inside fragments build their component.
 */
public abstract class AppFragmentInterfaces implements FragmentInjector, ChangeDbTypeDialogInjector, EventDialogInjector, LevelMcFinishDialogInjector, LevelMcRetryDialogInjector, LevelsFragmentInjector, LevelsMcFragmentInjector, MainFragmentComponent, MarketFragmentComponent, AllQuestionsFragmentComponent, ChooseHintFragmentComponent, QuestionFragmentComponent, QuestionFtdFragmentComponent, QuestionMcFragmentComponent, AboutFragmentInjector, SettingsFragmentInjector, StatisticsFragmentInjector, TopicsFragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
