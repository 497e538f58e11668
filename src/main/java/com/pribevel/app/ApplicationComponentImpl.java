/*
 * Wires the app's object graph by hand: an application-level component holds twelve lazily created
 * singletons, and nested components for retained activities, activities, fragments, views, view
 * models and services reach those singletons through a back-reference to it. Each singleton
 * accessor builds its own dependencies first by calling the other accessors, so the first request
 * for a deep object such as adsManager() creates its whole chain. Activities, fragments, views and
 * the migration service get their fields set by inject methods that pass in these shared
 * instances. View models are built fresh on each request by a switching provider keyed by an
 * integer id, and are looked up through a map keyed by class-name strings.
 */
package com.pribevel.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.pribevel.activities.BaseActivitySharedViewModel;
import com.pribevel.activities.BaseActivityViewModel;
import com.pribevel.activities.ActivityViewModelKeyProvider;
import com.pribevel.activities.BaseActivityViewModelKeyProvider;
import com.pribevel.activities.gamePlay.MainActivity;
import com.pribevel.activities.gamePlay.MainActivityFieldInjector;
import com.pribevel.activities.gamePlay.MainActivityViewModel;
import com.pribevel.activities.gamePlay.MainActivityViewModelKeyProvider;
import com.pribevel.activities.gamePlay.MainSharedViewModel;
import com.pribevel.activities.gamePlay.MainSharedViewModelKeyProvider;
import com.pribevel.activities.splash.SplashActivity;
import com.pribevel.activities.splash.SplashActivityFieldInjector;
import com.pribevel.activities.splash.SplashViewModel;
import com.pribevel.activities.splash.SplashViewModelKeyProvider;
import com.pribevel.customViews.TapsView;
import com.pribevel.customViews.CustomViewFieldInjector;
import com.pribevel.db.PribevelDatabase;
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment;
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogViewModel;
import com.pribevel.dialogs.dbType.ChangeDbTypeViewModelKeyProvider;
import com.pribevel.dialogs.eventDialog.EventDialogFragment;
import com.pribevel.dialogs.eventDialog.EventDialogFragmentMembersInjector;
import com.pribevel.dialogs.eventDialog.EventDialogViewModel;
import com.pribevel.dialogs.eventDialog.EventDialogViewModelKeyProvider;
import com.pribevel.fragments.levels.LevelMcFinishDialogFragment;
import com.pribevel.fragments.levels.LevelMcFinishDialogFragmentMembersInjector;
import com.pribevel.fragments.levels.LevelMcFinishDialogViewModel;
import com.pribevel.fragments.levels.LevelMcFinishDialogViewModelKeyProvider;
import com.pribevel.fragments.levels.LevelMcRetryDialogFragment;
import com.pribevel.fragments.levels.LevelMcRetryDialogViewModel;
import com.pribevel.fragments.levels.LevelMcRetryDialogViewModelKeyProvider;
import com.pribevel.fragments.levels.LevelsFragment;
import com.pribevel.fragments.levels.LevelsFragmentMembersInjector;
import com.pribevel.fragments.levels.LevelsMcFragment;
import com.pribevel.fragments.levels.LevelsMcFragmentMembersInjector;
import com.pribevel.fragments.levels.LevelsMcViewModel;
import com.pribevel.fragments.levels.LevelsMcViewModelKeyProvider;
import com.pribevel.fragments.levels.LevelsViewModel;
import com.pribevel.fragments.levels.LevelsViewModelKeyProvider;
import com.pribevel.fragments.levels.McGameSessionViewModel;
import com.pribevel.fragments.levels.McGameSessionViewModelKeyProvider;
import com.pribevel.fragments.main.MainFragment;
import com.pribevel.fragments.main.MainFragmentMembersInjector;
import com.pribevel.fragments.main.MainViewModel;
import com.pribevel.fragments.main.MainViewModelNameProvider;
import com.pribevel.fragments.market.MarketFragment;
import com.pribevel.fragments.market.MarketFragmentMembersInjector;
import com.pribevel.fragments.market.MarketFragmentViewModel;
import com.pribevel.fragments.market.MarketViewModelNameProvider;
import com.pribevel.fragments.questions.AllQuestionsFragment;
import com.pribevel.fragments.questions.AllQuestionsFragmentMembersInjector;
import com.pribevel.fragments.questions.AllQuestionsViewModel;
import com.pribevel.fragments.questions.AllQuestionsViewModelNameProvider;
import com.pribevel.fragments.questions.ChooseHintDialogFragment;
import com.pribevel.fragments.questions.ChooseHintDialogViewModel;
import com.pribevel.fragments.questions.ChooseHintViewModelNameProvider;
import com.pribevel.fragments.questions.QuestionFragment;
import com.pribevel.fragments.questions.QuestionFragmentMembersInjector;
import com.pribevel.fragments.questions.QuestionFtdFragment;
import com.pribevel.fragments.questions.QuestionFtdFragmentMembersInjector;
import com.pribevel.fragments.questions.QuestionFtdViewModel;
import com.pribevel.fragments.questions.QuestionFtdViewModelNameProvider;
import com.pribevel.fragments.questions.QuestionMcFragment;
import com.pribevel.fragments.questions.QuestionMcFragmentMembersInjector;
import com.pribevel.fragments.questions.QuestionMcViewModel;
import com.pribevel.fragments.questions.QuestionMcViewModelNameProvider;
import com.pribevel.fragments.questions.QuestionViewModel;
import com.pribevel.fragments.questions.QuestionViewModelNameProvider;
import com.pribevel.fragments.settings.AboutFragment;
import com.pribevel.fragments.settings.AboutFragmentMembersInjector;
import com.pribevel.fragments.settings.AboutViewModel;
import com.pribevel.fragments.settings.AboutViewModelFactory;
import com.pribevel.fragments.settings.AboutViewModelKeyProvider;
import com.pribevel.fragments.settings.AboutViewModelMembersInjector;
import com.pribevel.fragments.settings.SettingsFragment;
import com.pribevel.fragments.settings.SettingsFragmentMembersInjector;
import com.pribevel.fragments.settings.SettingsViewModel;
import com.pribevel.fragments.settings.SettingsViewModelFactory;
import com.pribevel.fragments.settings.SettingsViewModelKeyProvider;
import com.pribevel.fragments.settings.SettingsViewModelMembersInjector;
import com.pribevel.fragments.settings.StatisticsFragment;
import com.pribevel.fragments.settings.StatisticsViewModel;
import com.pribevel.fragments.settings.StatisticsViewModelKeyProvider;
import com.pribevel.fragments.topics.TopicsFragment;
import com.pribevel.fragments.topics.TopicsFragmentMembersInjector;
import com.pribevel.fragments.topics.TopicsViewModel;
import com.pribevel.fragments.topics.TopicsViewModelKeyProvider;
import com.pribevel.managers.adsManager.AdsManager;
import com.pribevel.service.MigrationDbService;
import com.pribevel.service.ServiceFieldInjector;

import app.core.CoreDataHelper;
import app.core.MigrationHelper;
import app.managers.AnalyticsLogger;
import app.managers.ImagesManager;
import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;
import app.util.NetworkHelper;

import app.di.ProvideAdsManager;
import app.di.ProvideConfigRepository;
import app.di.ProvideCoroutineScope;
import app.di.ProvideAppScope;
import app.di.ProvideGameUseCases;
import app.di.ProvideProgressRepository;
import app.di.ProvideAppRepository;
import app.di.ProvideDatabase;
import app.di.ProvideScoreCalculator;
import app.di.ProvideSettingsStore;
import app.di.ProvideSyncManager;
import app.di.ProvideUserStore;
import app.dialogs.LoadingDialogFragment;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import java.util.Map;
import java.util.Set;

/**
 * Root of the component tree; every nested component holds a reference to this object and calls
 * its private accessors directly, so all scopes share one instance of each singleton for the life
 * of this component.
 */
public final class ApplicationComponentImpl extends AppApplicationInjectorBase {
    /**
     * Always points to this object; it is handed to the nested builders so they can reach the
     * singleton accessors without holding an outer-class reference.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Supplies the Application instance that most singletons and view models take as their first
     * argument; it is set once by the Builder and never null after construction.
     */
    private final ApplicationContextModule contextModule;

    /**
     * Holds a MemoizedSentinel until the first call to preferencesManager() replaces it with the
     * real object; the same pattern applies to each volatile Object field below, and each field
     * has its own sentinel, so each binding also has its own lock.
     */
    private volatile Object preferencesManager = new MemoizedSentinel();

    private volatile Object analyticsLogger = new MemoizedSentinel();

    private volatile Object soundManager = new MemoizedSentinel();

    /**
     * Created without the application context; purchaseManager, adsManager, configHelper and
     * imagesManager all receive this same scope instance.
     */
    private volatile Object applicationScope = new MemoizedSentinel();

    private volatile Object pribevelDatabase = new MemoizedSentinel();

    private volatile Object purchaseManager = new MemoizedSentinel();

    private volatile Object interstitialCounter = new MemoizedSentinel();

    private volatile Object coreDataHelper = new MemoizedSentinel();

    private volatile Object adsManager = new MemoizedSentinel();

    private volatile Object configHelper = new MemoizedSentinel();

    private volatile Object migrationHelper = new MemoizedSentinel();

    private volatile Object imagesManager = new MemoizedSentinel();

    /**
     * Private so that instances only come from Builder.build(), which has already rejected a null
     * module.
     */
    private ApplicationComponentImpl(
        ApplicationContextModule contextModuleParam) {
        this.applicationComponentImpl = this;
        this.contextModule = contextModuleParam;
    }


    /**
     * Entry point for creating the root component; call contextModule(...) on the result before
     * build().
     */
    public static Builder builder() {
        return new Builder();
    }

    // Each singleton below is created once, lazily, with double-checked locking on the sentinel.
    private PreferencesManager preferencesManager() {
        // Reads the volatile field once into a local, so the fast path after initialization costs
        // a single volatile read and the returned value cannot change between the check and the
        // return.
        Object localInstance = preferencesManager;
        if (localInstance instanceof MemoizedSentinel) {
            // Locks on the sentinel object itself rather than on this component, so threads
            // creating different singletons do not block each other; once the field holds the real
            // object, no thread takes this lock again.
            synchronized (localInstance) {
                // Re-reads under the lock because another thread may have finished creation while
                // this one waited; without the second check two instances could be built and one
                // would be lost.
                localInstance = preferencesManager;
                if (localInstance instanceof MemoizedSentinel) {
                    // Creates the instance from the application context alone, so this accessor
                    // does not depend on any other singleton and is the base most others call
                    // first.
                    localInstance = ProvideSettingsStore.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule));
                    // Dagger's reentrant check throws IllegalStateException if creating the
                    // instance somehow set this field to a different object already, which would
                    // mean two competing instances of one singleton.
                    DoubleCheck.reentrantCheck(preferencesManager, localInstance);
                    // The volatile write publishes the fully built object; later readers skip the
                    // lock and see it through the fast path.
                    preferencesManager = (PreferencesManager) localInstance;
                }
            }
        }
        return (PreferencesManager) localInstance;
    }

    private AnalyticsLogger analyticsLogger() {
        Object localInstance = analyticsLogger;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = analyticsLogger;
                if (localInstance instanceof MemoizedSentinel) {
                    // Calls preferencesManager() while holding this field's lock, so
                    // preferencesManager is always created before analyticsLogger; the nested lock
                    // is on a different sentinel, so no deadlock arises from this order.
                    localInstance = ProvideConfigRepository.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), preferencesManager());
                    DoubleCheck.reentrantCheck(analyticsLogger, localInstance);
                    analyticsLogger = (AnalyticsLogger) localInstance;
                }
            }
        }
        return (AnalyticsLogger) localInstance;
    }

    private SoundManager soundManager() {
        Object localInstance = soundManager;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = soundManager;
                if (localInstance instanceof MemoizedSentinel) {
                    // Takes the same preferencesManager instance that analyticsLogger received, so
                    // both share one preferences object.
                    localInstance = ProvideUserStore.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), preferencesManager());
                    DoubleCheck.reentrantCheck(soundManager, localInstance);
                    soundManager = (SoundManager) localInstance;
                }
            }
        }
        return (SoundManager) localInstance;
    }

    private CoroutineScope applicationScope() {
        Object localInstance = applicationScope;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = applicationScope;
                if (localInstance instanceof MemoizedSentinel) {
                    // The only singleton built with no arguments; it never triggers another
                    // accessor.
                    localInstance = ProvideCoroutineScope.provide();
                    DoubleCheck.reentrantCheck(applicationScope, localInstance);
                    applicationScope = (CoroutineScope) localInstance;
                }
            }
        }
        return (CoroutineScope) localInstance;
    }

    private PribevelDatabase pribevelDatabase() {
        Object localInstance = pribevelDatabase;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = pribevelDatabase;
                if (localInstance instanceof MemoizedSentinel) {
                    // Built only from the application context; view models, fragments and the
                    // migration service all receive this same database object.
                    localInstance = ProvideDatabase.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule));
                    DoubleCheck.reentrantCheck(pribevelDatabase, localInstance);
                    pribevelDatabase = (PribevelDatabase) localInstance;
                }
            }
        }
        return (PribevelDatabase) localInstance;
    }

    private PurchaseManager purchaseManager() {
        Object localInstance = purchaseManager;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = purchaseManager;
                if (localInstance instanceof MemoizedSentinel) {
                    // The deepest chain among the accessors so far: a first call here creates, in
                    // argument order, applicationScope, analyticsLogger (and through it
                    // preferencesManager), soundManager and pribevelDatabase, each under its own
                    // lock, before purchaseManager itself exists.
                    localInstance = ProvideSyncManager.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), applicationScope(), analyticsLogger(), preferencesManager(), soundManager(), pribevelDatabase());
                    DoubleCheck.reentrantCheck(purchaseManager, localInstance);
                    purchaseManager = (PurchaseManager) localInstance;
                }
            }
        }
        return (PurchaseManager) localInstance;
    }

    private InterstitialCounter interstitialCounter() {
        Object localInstance = interstitialCounter;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = interstitialCounter;
                if (localInstance instanceof MemoizedSentinel) {
                    // Depends only on the context and preferencesManager, so it can be created
                    // early without pulling in the purchase or database chain.
                    localInstance = ProvideAppRepository.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), preferencesManager());
                    DoubleCheck.reentrantCheck(interstitialCounter, localInstance);
                    interstitialCounter = (InterstitialCounter) localInstance;
                }
            }
        }
        return (InterstitialCounter) localInstance;
    }

    private CoreDataHelper coreDataHelper() {
        Object localInstance = coreDataHelper;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = coreDataHelper;
                if (localInstance instanceof MemoizedSentinel) {
                    // A first call creates analyticsLogger, preferencesManager, soundManager,
                    // purchaseManager (and with it applicationScope and pribevelDatabase) and
                    // interstitialCounter, eight singletons in all counting this one.
                    localInstance = ProvideGameUseCases.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), analyticsLogger(), preferencesManager(), soundManager(), purchaseManager(), interstitialCounter());
                    DoubleCheck.reentrantCheck(coreDataHelper, localInstance);
                    coreDataHelper = (CoreDataHelper) localInstance;
                }
            }
        }
        return (CoreDataHelper) localInstance;
    }

    private AdsManager adsManager() {
        Object localInstance = adsManager;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = adsManager;
                if (localInstance instanceof MemoizedSentinel) {
                    // Shares its argument list with coreDataHelper, except that it also takes
                    // applicationScope and not coreDataHelper itself; creating one of these two
                    // therefore does not create the other, though both reuse the same
                    // purchaseManager.
                    localInstance = ProvideAdsManager.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), applicationScope(), analyticsLogger(), preferencesManager(), soundManager(), purchaseManager(), interstitialCounter());
                    DoubleCheck.reentrantCheck(adsManager, localInstance);
                    adsManager = (AdsManager) localInstance;
                }
            }
        }
        return (AdsManager) localInstance;
    }

    private NetworkHelper configHelper() {
        Object localInstance = configHelper;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = configHelper;
                if (localInstance instanceof MemoizedSentinel) {
                    // Needs only the context and the shared applicationScope; the field name and
                    // return type differ, so match by the accessor name when tracing callers.
                    localInstance = ProvideAppScope.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), applicationScope());
                    DoubleCheck.reentrantCheck(configHelper, localInstance);
                    configHelper = (NetworkHelper) localInstance;
                }
            }
        }
        return (NetworkHelper) localInstance;
    }

    private MigrationHelper migrationHelper() {
        Object localInstance = migrationHelper;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = migrationHelper;
                if (localInstance instanceof MemoizedSentinel) {
                    // Takes no application context, only preferencesManager;
                    // MainActivityViewModel, SplashViewModel and the migration service receive
                    // this instance.
                    localInstance = ProvideScoreCalculator.provide(preferencesManager());
                    DoubleCheck.reentrantCheck(migrationHelper, localInstance);
                    migrationHelper = (MigrationHelper) localInstance;
                }
            }
        }
        return (MigrationHelper) localInstance;
    }

    private ImagesManager imagesManager() {
        Object localInstance = imagesManager;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = imagesManager;
                if (localInstance instanceof MemoizedSentinel) {
                    // Receives the shared scope, database and preferences, so it can be created
                    // before purchaseManager or adsManager exist.
                    localInstance = ProvideProgressRepository.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), applicationScope(), pribevelDatabase(), preferencesManager());
                    DoubleCheck.reentrantCheck(imagesManager, localInstance);
                    imagesManager = (ImagesManager) localInstance;
                }
            }
        }
        return (ImagesManager) localInstance;
    }


    /**
     * Called with the application instance; the only field set is coreDataHelper, so injecting the
     * application creates eight singletons as traced at coreDataHelper().
     */
    @Override
    public void inject(MyApplication application) {
        injectApplication(application);
    }

    private MyApplication injectApplication(MyApplication instance) {
        // Forces coreDataHelper creation now, during application injection, rather than on first
        // use by a screen.
        ApplicationFieldInjector.injectCoreDataHelper(instance, coreDataHelper());
        return instance;
    }


    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Returns a new builder on each call; the caller must pass a Service before build(), and
        // no state is shared between builders apart from this root component.
        return new ServiceComponentBuilderImpl(applicationComponentImpl);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each retained component built from here gets its own lifecycle object and its own
        // activity builders, but all of them reach the same application singletons.
        return new ActivityRetainedComponentBuilderImpl(applicationComponentImpl);
    }

    /**
     * Needs no input besides the root component, so build() never throws for a missing
     * requirement.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;


        @Override
        public ActivityRetainedComponent build() {
            // Creates a new retained component on every call; nothing is cached at this level.
            return new ActivityRetainedComponentImpl(applicationComponentImpl);
        }

        private ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }
    }

    /**
     * Sits between the application and activity components; it holds one lifecycle object and
     * passes itself down to activity and view model builders.
     */
    private static final class ActivityRetainedComponentImpl extends AppManagerInterfaces {
        /**
         * Self-reference handed to child builders so nested static classes can reach this
         * instance.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Starts as a sentinel and is replaced by the lifecycle object on first access, using the
         * same double-checked pattern as the root singletons.
         */
        private volatile Object componentManager = new MemoizedSentinel();

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }


        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component built from here shares this retained component and the root
            // component, so activities in one retained scope see the same lifecycle object.
            return new ActivityComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
        }


        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Casts the stored Object to ActivityRetainedLifecycle; the field is typed Object only
            // because it doubles as the sentinel holder, and it only ever holds what the factory
            // returned.
            return (ActivityRetainedLifecycle) componentManager();
        }

        private Object componentManager() {
            Object localInstance = componentManager;
            if (localInstance instanceof MemoizedSentinel) {
                synchronized (localInstance) {
                    localInstance = componentManager;
                    if (localInstance instanceof MemoizedSentinel) {
                        // Created once per retained component; repeated calls to
                        // getActivityRetainedLifecycle() return this same object.
                        localInstance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        DoubleCheck.reentrantCheck(componentManager, localInstance);
                        componentManager = localInstance;
                    }
                }
            }
            return localInstance;
        }

        /**
         * Collects the activity before building; build() fails if activity() was never called.
         */
        private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
            private final ApplicationComponentImpl applicationComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private Activity activity;

            private ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            }

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // Throws NullPointerException at once on a null activity, so build() never sees a
                // null that came from this setter.
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }


            @Override
            public ActivityComponent build() {
                // Throws IllegalStateException naming Activity if activity(...) was not called,
                // then creates a fresh activity component.
                Preconditions.checkBuilderRequirement(activity, Activity.class); return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
            }
        }

        /**
         * Injects activities and serves as parent of fragment, view and view model builders; all
         * field values come from the root singletons.
         */
        private static final class ActivityComponentImpl extends AppActivityInterfaces {
            private final ActivityComponentImpl activityComponentImpl = this;

            private final ApplicationComponentImpl applicationComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;


            private ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            }


            @Override
            public void inject(MainActivity activity) {
                injectMainActivity(activity);
            }

            /**
             * Sets four fields; calling this creates adsManager and everything beneath it if it
             * does not exist yet, then reuses the cached preferences, sound and purchase objects.
             */
            private MainActivity injectMainActivity(MainActivity instance) {
                MainActivityFieldInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                MainActivityFieldInjector.injectPreferencesManager(instance, applicationComponentImpl.preferencesManager());
                MainActivityFieldInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                MainActivityFieldInjector.injectPurchaseManager(instance, applicationComponentImpl.purchaseManager());
                return instance;
            }

            @Override
            public void inject(SplashActivity activity) {
                injectSplashActivity(activity);
            }

            /**
             * Injecting the splash activity creates coreDataHelper and its chain if the
             * application injection has not already done so.
             */
            private SplashActivity injectSplashActivity(SplashActivity instance) {
                SplashActivityFieldInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                SplashActivityFieldInjector.injectCoreDataHelper(instance, applicationComponentImpl.coreDataHelper());
                return instance;
            }


            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // Every fragment component built from here shares this activity component, so
                // fragments obtain the same view model factory arrangement as the activity.
                return new FragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
            }

            /**
             * Same contract as the activity builder: fragment() must be called with a non-null
             * fragment before build().
             */
            private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
                private final ApplicationComponentImpl applicationComponentImpl;

                private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

                private final ActivityComponentImpl activityComponentImpl;

                private Fragment fragment;

                private FragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
                    this.applicationComponentImpl = applicationComponentImpl;
                    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                    this.activityComponentImpl = activityComponentImpl;
                }

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = Preconditions.checkNotNull(fragment);
                    return this;
                }


                @Override
                public FragmentComponent build() {
                    Preconditions.checkBuilderRequirement(fragment, Fragment.class); return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
                }
            }

            /**
             * Injects fragments and dialogs; each inject method writes shared application
             * singletons into fields, and none of the values are scoped to the fragment itself.
             */
            private static final class FragmentComponentImpl extends AppFragmentInterfaces {
                private final FragmentComponentImpl fragmentComponentImpl = this;

                private final ApplicationComponentImpl applicationComponentImpl;

                private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

                private final ActivityComponentImpl activityComponentImpl;


                private FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
                    this.applicationComponentImpl = applicationComponentImpl;
                    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                    this.activityComponentImpl = activityComponentImpl;
                }


                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Delegates to the activity component, so fragment view models are resolved
                    // with the same key set and the same retained component as activity view
                    // models.
                    return activityComponentImpl.getHiltInternalFactoryFactory();
                }

                @Override
                public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
                    // Views created under a fragment get a component that also knows this fragment
                    // component, unlike the plain view builder on the activity.
                    return new ViewWithFragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
                }

                @Override
                public void injectMainFragment(MainFragment fragment) {
                    injectMainFragment2(fragment);
                }

                /**
                 * Sets seven fields, the most of any fragment here; the interstitialCounter
                 * instance goes into a setter named for an action manager, and the database is the
                 * shared pribevelDatabase.
                 */
                private MainFragment injectMainFragment2(MainFragment instance) {
                    MainFragmentMembersInjector.injectPurchaseManager(instance, applicationComponentImpl.purchaseManager());
                    MainFragmentMembersInjector.injectAnalyticsEventsManager(instance, applicationComponentImpl.analyticsLogger());
                    MainFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    MainFragmentMembersInjector.injectDatabase(instance, applicationComponentImpl.pribevelDatabase());
                    MainFragmentMembersInjector.injectPreferencesManager(instance, applicationComponentImpl.preferencesManager());
                    MainFragmentMembersInjector.injectActionManager(instance, applicationComponentImpl.interstitialCounter());
                    MainFragmentMembersInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                    return instance;
                }

                @Override
                public void injectMarketFragment(MarketFragment fragment) {
                    injectMarketFragment2(fragment);
                }

                /**
                 * Receives the same purchase and analytics objects as MainFragment, so purchases
                 * made on either screen go through one purchaseManager.
                 */
                private MarketFragment injectMarketFragment2(MarketFragment instance) {
                    MarketFragmentMembersInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                    MarketFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    MarketFragmentMembersInjector.injectPurchaseManager(instance, applicationComponentImpl.purchaseManager());
                    MarketFragmentMembersInjector.injectAnalyticsEventsManager(instance, applicationComponentImpl.analyticsLogger());
                    return instance;
                }

                @Override
                public void injectQuestionFragment(QuestionFragment fragment) {
                    injectQuestionFragment2(fragment);
                }

                /**
                 * The question dependency passed here is the shared soundManager instance, not a
                 * question-specific object.
                 */
                private QuestionFragment injectQuestionFragment2(QuestionFragment instance) {
                    QuestionFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    QuestionFragmentMembersInjector.injectQuestionDependency(instance, applicationComponentImpl.soundManager());
                    return instance;
                }

                @Override
                public void injectQuestionFtdFragment(QuestionFtdFragment fragment) {
                    injectQuestionFtdFragment2(fragment);
                }

                /**
                 * Same pair as QuestionFragment: adsManager plus soundManager passed to a setter
                 * named for a dependency.
                 */
                private QuestionFtdFragment injectQuestionFtdFragment2(QuestionFtdFragment instance) {
                    QuestionFtdFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    QuestionFtdFragmentMembersInjector.injectQuestionFtdDependency(instance, applicationComponentImpl.soundManager());
                    return instance;
                }

                @Override
                public void injectQuestionMcFragment(QuestionMcFragment fragment) {
                    injectQuestionMcFragment2(fragment);
                }

                /**
                 * Same pair again; the three question fragments therefore share one adsManager and
                 * one soundManager.
                 */
                private QuestionMcFragment injectQuestionMcFragment2(QuestionMcFragment instance) {
                    QuestionMcFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    QuestionMcFragmentMembersInjector.injectQuestionMcDependency(instance, applicationComponentImpl.soundManager());
                    return instance;
                }

                @Override
                public void inject(SettingsFragment fragment) {
                    injectSettingsFragment(fragment);
                }

                /**
                 * Passes soundManager into a setter named injectFactory; the setter name does not
                 * match the value, so check the setter's parameter type before changing either
                 * side.
                 */
                private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
                    SettingsFragmentMembersInjector.injectFactory(instance, applicationComponentImpl.soundManager());
                    return instance;
                }

                @Override
                public void inject(TopicsFragment fragment) {
                    injectTopicsFragment(fragment);
                }

                /**
                 * Passes soundManager to injectFactory and purchaseManager to injectDependency,
                 * mirroring the settings fragment plus the purchase object.
                 */
                private TopicsFragment injectTopicsFragment(TopicsFragment instance) {
                    TopicsFragmentMembersInjector.injectFactory(instance, applicationComponentImpl.soundManager());
                    TopicsFragmentMembersInjector.injectDependency(instance, applicationComponentImpl.purchaseManager());
                    return instance;
                }

                @Override
                public void inject(AboutFragment fragment) {
                    injectAboutFragment(fragment);
                }

                private AboutFragment injectAboutFragment(AboutFragment instance) {
                    // Passes configHelper, which in turn pulls in applicationScope on first use.
                    AboutFragmentMembersInjector.injectFactory(instance, applicationComponentImpl.configHelper());
                    return instance;
                }

                @Override
                public void injectAllQuestionsFragment(AllQuestionsFragment fragment) {
                    injectAllQuestionsFragment2(fragment);
                }

                private AllQuestionsFragment injectAllQuestionsFragment2(AllQuestionsFragment instance) {
                    // Passes soundManager and the shared database; no view model is injected here,
                    // since view models come from the factory instead.
                    AllQuestionsFragmentMembersInjector.injectAllQuestionsDependency(instance, applicationComponentImpl.soundManager());
                    AllQuestionsFragmentMembersInjector.injectDatabase(instance, applicationComponentImpl.pribevelDatabase());
                    return instance;
                }

                @Override
                public void injectEventDialogFragment(EventDialogFragment fragment) {
                    injectEventDialogFragment2(fragment);
                }

                /**
                 * Injecting this dialog creates adsManager and its whole chain if not yet built.
                 */
                private EventDialogFragment injectEventDialogFragment2(EventDialogFragment instance) {
                    EventDialogFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    EventDialogFragmentMembersInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                    return instance;
                }

                @Override
                public void injectLevelMcFinishDialogFragment(LevelMcFinishDialogFragment fragment) {
                    injectLevelMcFinishDialogFragment2(fragment);
                }

                private LevelMcFinishDialogFragment injectLevelMcFinishDialogFragment2(LevelMcFinishDialogFragment instance) {
                    // Only adsManager is set; the retry dialog below gets nothing.
                    LevelMcFinishDialogFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    return instance;
                }

                @Override
                public void injectLevelsFragment(LevelsFragment fragment) {
                    injectLevelsFragment2(fragment);
                }

                /**
                 * Sets sound and purchase objects, but not adsManager, unlike the multiple-choice
                 * levels fragment below.
                 */
                private LevelsFragment injectLevelsFragment2(LevelsFragment instance) {
                    LevelsFragmentMembersInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                    LevelsFragmentMembersInjector.injectPurchaseManager(instance, applicationComponentImpl.purchaseManager());
                    return instance;
                }

                @Override
                public void injectLevelsMcFragment(LevelsMcFragment fragment) {
                    injectLevelsMcFragment2(fragment);
                }

                /**
                 * Same two fields as LevelsFragment plus adsManager.
                 */
                private LevelsMcFragment injectLevelsMcFragment2(LevelsMcFragment instance) {
                    LevelsMcFragmentMembersInjector.injectAdsManager(instance, applicationComponentImpl.adsManager());
                    LevelsMcFragmentMembersInjector.injectSoundManager(instance, applicationComponentImpl.soundManager());
                    LevelsMcFragmentMembersInjector.injectPurchaseManager(instance, applicationComponentImpl.purchaseManager());
                    return instance;
                }


                // The following types have no members to inject.
                @Override
                public void inject(LoadingDialogFragment dialogHost) {

                }

                /**
                 * Left empty as the existing note says; adding an injected field to this dialog
                 * requires a body here.
                 */
                @Override
                public void injectChooseHintFragment(ChooseHintDialogFragment fragment) {

                }

                @Override
                public void injectLevelMcRetryDialogFragment(LevelMcRetryDialogFragment fragment) {

                }

                @Override
                public void inject(StatisticsFragment fragment) {

                }

                @Override
                public void injectChangeDbTypeDialogFragment(ChangeDbTypeDialogFragment fragment) {

                }


                /**
                 * Collects the view before build(); build() throws IllegalStateException if
                 * view(...) was not called, and a null view is rejected by the setter.
                 */
                private static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
                    private final ApplicationComponentImpl applicationComponentImpl;

                    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

                    private final ActivityComponentImpl activityComponentImpl;

                    private final FragmentComponentImpl fragmentComponentImpl;

                    private View view;

                    private ViewWithFragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
                        this.applicationComponentImpl = applicationComponentImpl;
                        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                        this.activityComponentImpl = activityComponentImpl;
                        this.fragmentComponentImpl = fragmentComponentImpl;
                    }

                    @Override
                    public ViewWithFragmentComponentBuilder view(View view) {
                        this.view = Preconditions.checkNotNull(view);
                        return this;
                    }


                    @Override
                    public ViewWithFragmentComponent build() {
                        // Creates a new component per call carrying the full chain of parents.
                        Preconditions.checkBuilderRequirement(view, View.class); return new ViewWithFragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
                    }
                }

                /**
                 * Exposes no injection methods of its own and stores none of its constructor
                 * arguments, so views built under fragments get no fields from this component.
                 */
                private static final class ViewWithFragmentComponentImpl extends AppMiscInterfaces {

                    private ViewWithFragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl, View viewParam) {
                    }
                }
            }

            @Override
            public ViewComponentBuilder viewComponentBuilder() {
                // Plain views get a component tied to the activity only; this is the path TapsView
                // injection takes.
                return new ViewComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
            }

            /**
             * Same view requirement as the fragment-bound view builder: view(...) with a non-null
             * view before build().
             */
            private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
                private final ApplicationComponentImpl applicationComponentImpl;

                private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

                private final ActivityComponentImpl activityComponentImpl;

                private View view;

                @Override
                public ViewComponentBuilder view(View view) {
                    this.view = Preconditions.checkNotNull(view);
                    return this;
                }


                @Override
                public ViewComponent build() {
                    // Throws IllegalStateException naming View if no view was supplied.
                    Preconditions.checkBuilderRequirement(view, View.class);
                    return new ViewComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
                }

                private ViewComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
                    this.applicationComponentImpl = applicationComponentImpl;
                    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                    this.activityComponentImpl = activityComponentImpl;
                }
            }

            /**
             * Keeps only the root reference, which is all TapsView injection needs.
             */
            private static final class ViewComponentImpl extends AppCustomViewInjectorBase {
                private final ApplicationComponentImpl applicationComponentImpl;

                private ViewComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl, View viewParam) {
                    this.applicationComponentImpl = applicationComponentImpl;
                }


                @Override
                public void inject(TapsView view) {
                    injectTapsView(view);
                }

                private TapsView injectTapsView(TapsView instance) {
                    // The view receives the shared preferencesManager; creating it here needs only
                    // the application context.
                    CustomViewFieldInjector.injectPreferencesManager(instance, applicationComponentImpl.preferencesManager());
                    return instance;
                }
            }


            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Builds a new factory on every call from the application, the 23 view model keys
                // and a fresh view model component builder tied to the retained component, so view
                // models created through it see the retained scope, not this activity.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.contextModule), getViewModelKeys(), new ViewModelComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl));
            }

            public Set<String> getViewModelKeys() {
                // Uses the ImmutableSet.of overload with six leading elements and a varargs array
                // of seventeen more, giving 23 keys; ImmutableSet silently drops duplicate
                // strings, so two providers returning the same key would shrink the set.
                return ImmutableSet.of(AboutViewModelKeyProvider.getKeyName(), AllQuestionsViewModelNameProvider.getViewModelName(), BaseActivityViewModelKeyProvider.getKey(), ActivityViewModelKeyProvider.getKey(), ChangeDbTypeViewModelKeyProvider.getViewModelKey(), ChooseHintViewModelNameProvider.getViewModelName(), new String[]{EventDialogViewModelKeyProvider.getViewModelKey(), LevelMcFinishDialogViewModelKeyProvider.getViewModelKey(), LevelMcRetryDialogViewModelKeyProvider.getViewModelKey(), LevelsMcViewModelKeyProvider.getViewModelKey(), LevelsViewModelKeyProvider.getViewModelKey(), MainActivityViewModelKeyProvider.getKey(), MainSharedViewModelKeyProvider.getKey(), MainViewModelNameProvider.getViewModelName(), MarketViewModelNameProvider.getViewModelName(), McGameSessionViewModelKeyProvider.getViewModelKey(), QuestionFtdViewModelNameProvider.getViewModelName(), QuestionMcViewModelNameProvider.getViewModelName(), QuestionViewModelNameProvider.getViewModelName(), SettingsViewModelKeyProvider.getKeyName(), SplashViewModelKeyProvider.getKey(), StatisticsViewModelKeyProvider.getKeyName(), TopicsViewModelKeyProvider.getKeyName()});
            }

            /**
             * Each build produces a fresh view model component bound to one SavedStateHandle;
             * savedStateHandle() must be called with a non-null handle first.
             */
            private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
                private final ApplicationComponentImpl applicationComponentImpl;

                private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

                private SavedStateHandle savedStateHandle;

                private ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
                    this.applicationComponentImpl = applicationComponentImpl;
                    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                }

                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                    this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
                    return this;
                }


                @Override
                public ViewModelComponent build() {
                    // Throws IllegalStateException naming SavedStateHandle if it was never
                    // supplied; each build yields a separate component, so two view models built
                    // from different handles never share a SavedStateHandle.
                    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class); return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, savedStateHandle);
                }
            }

            /**
             * Holds the per-view-model state: the SavedStateHandle for this build and one lazily
             * created provider per view model type.
             */
            private static final class ViewModelComponentImpl extends AppLifecycleInterfaces {
                private final ViewModelComponentImpl viewModelComponentImpl = this;

                private final ApplicationComponentImpl applicationComponentImpl;

                private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

                /**
                 * Passed to the view models that take it; cases 1, 9, 10, 16, 17, 18 and 20 of
                 * SwitchingProvider use it, the others ignore it.
                 */
                private final SavedStateHandle savedStateHandle;


                /**
                 * Each provider field starts null and is filled on first lookup; they are volatile
                 * but not locked, so a race can store two providers for one slot, and both hold
                 * the same id and component.
                 */
                private volatile Provider<AboutViewModel> aboutViewModelProvider;

                private volatile Provider<AllQuestionsViewModel> allQuestionsViewModelProvider;

                private volatile Provider<BaseActivitySharedViewModel> baseActivitySharedViewModelProvider;

                private volatile Provider<BaseActivityViewModel> baseActivityViewModelProvider;

                private volatile Provider<ChangeDbTypeDialogViewModel> changeDbTypeDialogViewModelProvider;

                private volatile Provider<ChooseHintDialogViewModel> chooseHintDialogViewModelProvider;

                private volatile Provider<EventDialogViewModel> eventDialogViewModelProvider;

                private volatile Provider<LevelMcFinishDialogViewModel> levelMcFinishDialogViewModelProvider;

                private volatile Provider<LevelMcRetryDialogViewModel> levelMcRetryDialogViewModelProvider;

                private volatile Provider<LevelsMcViewModel> levelsMcViewModelProvider;

                private volatile Provider<LevelsViewModel> levelsViewModelProvider;

                private volatile Provider<MainActivityViewModel> mainActivityViewModelProvider;

                private volatile Provider<MainSharedViewModel> mainSharedViewModelProvider;

                private volatile Provider<MainViewModel> mainViewModelProvider;

                private volatile Provider<MarketFragmentViewModel> marketFragmentViewModelProvider;

                private volatile Provider<McGameSessionViewModel> mcGameSessionViewModelProvider;

                private volatile Provider<QuestionFtdViewModel> questionFtdViewModelProvider;

                private volatile Provider<QuestionMcViewModel> questionMcViewModelProvider;

                private volatile Provider<QuestionViewModel> questionViewModelProvider;

                private volatile Provider<SettingsViewModel> settingsViewModelProvider;

                private volatile Provider<SplashViewModel> splashViewModelProvider;

                private volatile Provider<StatisticsViewModel> statisticsViewModelProvider;

                private volatile Provider<TopicsViewModel> topicsViewModelProvider;


                private ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
                    this.applicationComponentImpl = applicationComponentImpl;
                    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                    this.savedStateHandle = savedStateHandleParam;
                }

                @Override
                public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                    // Builds a new map on each call with 23 entries, one per provider getter;
                    // ImmutableMap's builder throws IllegalArgumentException at build() on a
                    // repeated key, and the literal class-name keys here are all distinct.
                    return (Map) ImmutableMap.builderWithExpectedSize(23).put("com.pribevel.fragments.settings.AboutViewModel", getAboutViewModelProvider2()).put("com.pribevel.fragments.questions.AllQuestionsViewModel", getAllQuestionsViewModelProvider2()).put("com.pribevel.activities.BaseActivitySharedViewModel", getBaseActivitySharedViewModelProvider2()).put("com.pribevel.activities.BaseActivityViewModel", getBaseActivityViewModelProvider2()).put("com.pribevel.dialogs.dbType.ChangeDbTypeDialogViewModel", getChangeDbTypeDialogViewModelProvider2()).put("com.pribevel.fragments.questions.ChooseHintDialogViewModel", getChooseHintDialogViewModelProvider2()).put("com.pribevel.dialogs.eventDialog.EventDialogViewModel", getEventDialogViewModelProvider2()).put("com.pribevel.fragments.levels.LevelMcFinishDialogViewModel", getLevelMcFinishDialogViewModelProvider2()).put("com.pribevel.fragments.levels.LevelMcRetryDialogViewModel", getLevelMcRetryDialogViewModelProvider2()).put("com.pribevel.fragments.levels.LevelsMcViewModel", getLevelsMcViewModelProvider2()).put("com.pribevel.fragments.levels.LevelsViewModel", getLevelsViewModelProvider2()).put("com.pribevel.activities.gamePlay.MainActivityViewModel", getMainActivityViewModelProvider2()).put("com.pribevel.activities.gamePlay.MainSharedViewModel", getMainSharedViewModelProvider2()).put("com.pribevel.fragments.main.MainViewModel", getMainViewModelProvider2()).put("com.pribevel.fragments.market.MarketFragmentViewModel", getMarketFragmentViewModelProvider2()).put("com.pribevel.fragments.levels.McGameSessionViewModel", getMcGameSessionViewModelProvider2()).put("com.pribevel.fragments.questions.QuestionFtdViewModel", getQuestionFtdViewModelProvider2()).put("com.pribevel.fragments.questions.QuestionMcViewModel", getQuestionMcViewModelProvider2()).put("com.pribevel.fragments.questions.QuestionViewModel", getQuestionViewModelProvider2()).put("com.pribevel.fragments.settings.SettingsViewModel", getSettingsViewModelProvider2()).put("com.pribevel.activities.splash.SplashViewModel", getSplashViewModelProvider2()).put("com.pribevel.fragments.settings.StatisticsViewModel", getStatisticsViewModelProvider2()).put("com.pribevel.fragments.topics.TopicsViewModel", getTopicsViewModelProvider2()).build();
                }

                /**
                 * Id 0 makes the provider build AboutViewModel; each getter below follows the same
                 * pattern with the next id, 0 through 22, matching the cases in SwitchingProvider.
                 */
                private Provider<AboutViewModel> getAboutViewModelProvider2() {
                    Provider<AboutViewModel> provider = aboutViewModelProvider;
                    if (provider == null) {
                        // The id chosen here must match the case that builds this type, since
                        // get() casts its result to T without checking; a mismatched id would
                        // surface as ClassCastException where the view model is used.
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
                        aboutViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<AllQuestionsViewModel> getAllQuestionsViewModelProvider2() {
                    Provider<AllQuestionsViewModel> provider = allQuestionsViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
                        allQuestionsViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<BaseActivitySharedViewModel> getBaseActivitySharedViewModelProvider2() {
                    Provider<BaseActivitySharedViewModel> provider = baseActivitySharedViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
                        baseActivitySharedViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<BaseActivityViewModel> getBaseActivityViewModelProvider2() {
                    Provider<BaseActivityViewModel> provider = baseActivityViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
                        baseActivityViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<ChangeDbTypeDialogViewModel> getChangeDbTypeDialogViewModelProvider2() {
                    Provider<ChangeDbTypeDialogViewModel> provider = changeDbTypeDialogViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
                        changeDbTypeDialogViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<ChooseHintDialogViewModel> getChooseHintDialogViewModelProvider2() {
                    Provider<ChooseHintDialogViewModel> provider = chooseHintDialogViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
                        chooseHintDialogViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<EventDialogViewModel> getEventDialogViewModelProvider2() {
                    Provider<EventDialogViewModel> provider = eventDialogViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
                        eventDialogViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<LevelMcFinishDialogViewModel> getLevelMcFinishDialogViewModelProvider2() {
                    Provider<LevelMcFinishDialogViewModel> provider = levelMcFinishDialogViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
                        levelMcFinishDialogViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<LevelMcRetryDialogViewModel> getLevelMcRetryDialogViewModelProvider2() {
                    Provider<LevelMcRetryDialogViewModel> provider = levelMcRetryDialogViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
                        levelMcRetryDialogViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<LevelsMcViewModel> getLevelsMcViewModelProvider2() {
                    Provider<LevelsMcViewModel> provider = levelsMcViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
                        levelsMcViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<LevelsViewModel> getLevelsViewModelProvider2() {
                    Provider<LevelsViewModel> provider = levelsViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
                        levelsViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<MainActivityViewModel> getMainActivityViewModelProvider2() {
                    Provider<MainActivityViewModel> provider = mainActivityViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
                        mainActivityViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<MainSharedViewModel> getMainSharedViewModelProvider2() {
                    Provider<MainSharedViewModel> provider = mainSharedViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
                        mainSharedViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<MainViewModel> getMainViewModelProvider2() {
                    Provider<MainViewModel> provider = mainViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
                        mainViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<MarketFragmentViewModel> getMarketFragmentViewModelProvider2() {
                    Provider<MarketFragmentViewModel> provider = marketFragmentViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
                        marketFragmentViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<McGameSessionViewModel> getMcGameSessionViewModelProvider2() {
                    Provider<McGameSessionViewModel> provider = mcGameSessionViewModelProvider;
                    if (provider == null) {
                        // Typed with an explicit type argument while the other getters use a raw
                        // SwitchingProvider; both create the same object with id 15.
                        provider = new SwitchingProvider<McGameSessionViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 15);
                        mcGameSessionViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<QuestionFtdViewModel> getQuestionFtdViewModelProvider2() {
                    Provider<QuestionFtdViewModel> provider = questionFtdViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 16);
                        questionFtdViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<QuestionMcViewModel> getQuestionMcViewModelProvider2() {
                    Provider<QuestionMcViewModel> provider = questionMcViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 17);
                        questionMcViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<QuestionViewModel> getQuestionViewModelProvider2() {
                    Provider<QuestionViewModel> provider = questionViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 18);
                        questionViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<SettingsViewModel> getSettingsViewModelProvider2() {
                    Provider<SettingsViewModel> provider = settingsViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 19);
                        settingsViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<SplashViewModel> getSplashViewModelProvider2() {
                    Provider<SplashViewModel> provider = splashViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 20);
                        splashViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<StatisticsViewModel> getStatisticsViewModelProvider2() {
                    Provider<StatisticsViewModel> provider = statisticsViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 21);
                        statisticsViewModelProvider = provider;
                    }
                    return provider;
                }

                private Provider<TopicsViewModel> getTopicsViewModelProvider2() {
                    Provider<TopicsViewModel> provider = topicsViewModelProvider;
                    if (provider == null) {
                        provider = new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 22);
                        topicsViewModelProvider = provider;
                    }
                    return provider;
                }

                // Builds a new view model on each call, chosen by the provider's id.
                private static final class SwitchingProvider<T> implements Provider<T> {
                    private final ViewModelComponentImpl viewModelComponentImpl;

                    /**
                     * Selects which view model get() builds; only values 0 to 22 are assigned in
                     * this component.
                     */
                    private final int id;

                    /**
                     * Only the view model component and the id are kept; every case reaches the
                     * application singletons through that component's applicationComponentImpl
                     * field.
                     */
                    SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl, int idParam) {
                        this.viewModelComponentImpl = viewModelComponentImpl;
                        this.id = idParam;
                    }

                    @Override
                    public T get() {
                        // No caching here: two calls to get() with the same id return two distinct
                        // view models, though both share the same application singletons.
                        switch (id) {
                            case 0: {
                                // Built in two steps: the factory sets constructor arguments, then
                                // the members injector sets the analytics logger on the new object
                                // before it is returned.
                                AboutViewModel aboutViewModel = AboutViewModelFactory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager());
                                AboutViewModelMembersInjector.injectDependency(aboutViewModel, viewModelComponentImpl.applicationComponentImpl.analyticsLogger());
                                return (T) aboutViewModel;
                            }
                            case 1:
                                // One of the view models that receives this component's
                                // SavedStateHandle alongside the database, preferences and
                                // analytics singletons.
                                return (T) new AllQuestionsViewModel(viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.savedStateHandle);
                            case 2:
                                return (T) new BaseActivitySharedViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager());
                            case 3:
                                return (T) new BaseActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager());
                            case 4:
                                return (T) new ChangeDbTypeDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase());
                            case 5:
                                return (T) new ChooseHintDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule));
                            case 6:
                                return (T) new EventDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.adsManager());
                            case 7:
                                return (T) new LevelMcFinishDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule));
                            case 8:
                                return (T) new LevelMcRetryDialogViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager());
                            case 9:
                                return (T) new LevelsMcViewModel(viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.savedStateHandle);
                            case 10:
                                return (T) new LevelsViewModel(viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.savedStateHandle);
                            case 11:
                                // Receives migrationHelper in addition to the usual objects, so
                                // requesting this view model creates migrationHelper if the
                                // service has not.
                                return (T) new MainActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.migrationHelper(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase());
                            case 12:
                                // Also receives imagesManager, so requesting it creates
                                // imagesManager and with it applicationScope if not yet built.
                                return (T) new MainSharedViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.applicationComponentImpl.imagesManager());
                            case 13:
                                return (T) new MainViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager());
                            case 14:
                                // The only view model here that receives coreDataHelper.
                                return (T) new MarketFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.coreDataHelper(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase());
                            case 15:
                                return (T) new McGameSessionViewModel(viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.imagesManager(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase());
                            case 16:
                                // Takes seven arguments including adsManager and
                                // interstitialCounter; requesting it creates the adsManager chain
                                // if not yet built.
                                return (T) new QuestionFtdViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.adsManager(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.interstitialCounter(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.savedStateHandle);
                            case 17:
                                return (T) new QuestionMcViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.savedStateHandle);
                            case 18:
                                return (T) new QuestionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.adsManager(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.interstitialCounter(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.savedStateHandle);
                            case 19: {
                                // Same two-step construction as case 0: factory first, then
                                // analytics logger injected into the finished object.
                                SettingsViewModel settingsViewModel = SettingsViewModelFactory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.interstitialCounter(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase());
                                SettingsViewModelMembersInjector.injectDependency(settingsViewModel, viewModelComponentImpl.applicationComponentImpl.analyticsLogger());
                                return (T) settingsViewModel;
                            }
                            case 20:
                                // The largest argument list: nine arguments drawn from eight
                                // singletons plus the SavedStateHandle; a first request can create
                                // configHelper, migrationHelper and imagesManager together.
                                return (T) new SplashViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.configHelper(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.interstitialCounter(), viewModelComponentImpl.applicationComponentImpl.migrationHelper(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.imagesManager(), viewModelComponentImpl.savedStateHandle);
                            case 21:
                                return (T) new StatisticsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase());
                            case 22:
                                return (T) new TopicsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(viewModelComponentImpl.applicationComponentImpl.contextModule), viewModelComponentImpl.applicationComponentImpl.pribevelDatabase(), viewModelComponentImpl.applicationComponentImpl.analyticsLogger(), viewModelComponentImpl.applicationComponentImpl.preferencesManager(), viewModelComponentImpl.applicationComponentImpl.imagesManager());
                        }
                        // Reached only if the id is outside 0–22; the AssertionError carries the
                        // bad id.
                        throw new AssertionError(id);
                    }
                }
            }
        }
    }

    /**
     * Requires a Service; the setter throws NullPointerException on null and build() throws
     * IllegalStateException if the setter was never called.
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private Service service;

        private ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }


        @Override
        public ServiceComponent build() {
            // Checks the requirement before constructing, so no service component exists without a
            // service having been supplied.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(applicationComponentImpl, service);
        }
    }

    /**
     * Offers one injection target, the migration service, and keeps only the root reference.
     */
    private static final class ServiceComponentImpl extends AppServiceInterfaces {
        private final ApplicationComponentImpl applicationComponentImpl;


        private ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl, Service serviceParam) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public void inject(MigrationDbService service) {
            injectMigrationDbService(service);
        }

        private MigrationDbService injectMigrationDbService(MigrationDbService instance) {
            // Sets four fields; on first use this creates preferencesManager, pribevelDatabase,
            // migrationHelper and analyticsLogger, the last reusing the preferences object just
            // built.
            ServiceFieldInjector.injectPreferencesManager(instance, applicationComponentImpl.preferencesManager());
            ServiceFieldInjector.injectDatabase(instance, applicationComponentImpl.pribevelDatabase());
            ServiceFieldInjector.injectMigrationHelper(instance, applicationComponentImpl.migrationHelper());
            ServiceFieldInjector.injectAnalyticsEventsManager(instance, applicationComponentImpl.analyticsLogger());
            return instance;
        }
    }

    /**
     * The only way to obtain the root component; exactly one input, the context module, is
     * required.
     */
    public static final class Builder {
        private ApplicationContextModule contextModule;

        private Builder() {
        }

        public Builder contextModule(ApplicationContextModule module) {
            // Rejects a null module immediately with NullPointerException; calling it twice keeps
            // the last module passed.
            this.contextModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppApplicationInjectorBase build() {
            // Throws IllegalStateException naming ApplicationContextModule if contextModule(...)
            // was never called; otherwise each call builds a new root component with its own,
            // separate set of singletons.
            Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class); return new ApplicationComponentImpl(contextModule);
        }
    }

}
