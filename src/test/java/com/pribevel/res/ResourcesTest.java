/*
 * Checks resources against the code that uses them, on a bare Host activity so none of the app's
 * screen code runs. The first test loads each class named in BINDINGS from app.ui.binding and
 * calls its static inflate through reflection. It fails on the first binding whose layout cannot
 * be inflated into it. The second inflates nav_graph with only the navigators it needs, then walks
 * a table of source, action and target. A renamed or removed action or destination fails with its
 * resource name.
 */
package com.pribevel.res;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.NavAction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import com.pribevel.logoquizmc.R;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Every hand-kept binding finds its views in its layout; the nav graph holds every action the code navigates by. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * An empty AppCompatActivity gives a themed context, a layout inflater and a fragment manager
     * without the app's own startup.
     */
    public static class Host extends AppCompatActivity {}

    /**
     * Holds simple class names only; each is looked up under app.ui.binding, so a name with no
     * matching class fails with ClassNotFoundException.
     */
    static final String[] BINDINGS = {
        "AboutFragmentBinding", "ActivitySplashBinding", "CategoryLayoutBinding", "ClearBoardBinding",
        "CustomHeaderViewBinding", "DialogAlertFragmentBinding", "DialogFragmentChangeDbTypeBinding",
        "DialogFragmentChooseHintBinding", "DialogFragmentEventBinding", "DialogFragmentLevelMcFinishBinding",
        "DialogFragmentLevelMcRetryBinding", "DialogFragmentLoadingBinding", "FragmentAllQuestionsBinding",
        "FragmentLevelsBinding", "FragmentLevelsMcBinding", "HelpsFtdLayoutBinding", "HelpsLayoutBinding",
        "ItemLevelMcOpenBinding", "ItemQuestionBinding", "KeyboardViewBinding", "LayoutChangeDbTypeBinding",
        "LayoutFtdBinding", "LayoutGetCoinsBinding", "MainFragmentBinding", "MarketFragmentBinding",
        "QuestionFragmentBinding", "QuestionFtdFailLayoutBinding", "QuestionFtdFinishLayoutBinding",
        "QuestionFtdFragmentBinding", "QuestionMcFragmentBinding", "RecyclerLoadingBinding",
        "SettingsFragmentBinding", "SolutionViewBinding", "StatisticsFragmentBinding", "SwitchingTextViewBinding",
        "TopicsFragmentBinding", "ViewDarkBinding",
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The parent lets layout params resolve as they would in place. With attach set to false,
        // the parent never gains children, so one parent serves every binding.
        FrameLayout parent = new FrameLayout(activity);
        for (String name : BINDINGS) {
            Class<?> type = Class.forName("app.ui.binding." + name);
            Object binding;
            try {
                // The three-argument inflate is tried first; getMethod throws
                // NoSuchMethodException for bindings without it, and the catch below falls back to
                // the one-argument form.
                Method three = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                binding = three.invoke(null, inflater, parent, false);
            } catch (NoSuchMethodException e) {
                // An exception from this fallback call is not caught by the sibling catch; it
                // leaves the test still wrapped in InvocationTargetException.
                binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper, so the failure names the binding and shows the
                // exception its inflate actually threw.
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
            assertNotNull(name, binding);
        }
    }

    @Test
    public void navGraphHoldsEveryAction() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // The provider holds only the graph, fragment and dialog navigators. A destination tag
        // that needs any other navigator makes the inflate throw.
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        // android.R.id.content only fills the container argument; this test never navigates, so no
        // fragment is ever placed there.
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
        provider.addNavigator(new DialogFragmentNavigator(activity, activity.getSupportFragmentManager()));
        NavGraph graph = new NavInflater(activity, provider).inflate(R.xml.nav_graph);
        assertEquals(R.id.mainFragment, graph.getStartDestination());
        // Each row is source, action and target. A target of 0 marks an action that only pops, and
        // its getDestinationId reads 0.
        int[][] actions = {  // source destination, action, target (0: pops back)
            {R.id.mainFragment, R.id.action_mainFragment_to_marketFragment, R.id.marketFragment},
            {R.id.mainFragment, R.id.action_mainFragment_to_levelsFragment, R.id.levelsFragment},
            {R.id.mainFragment, R.id.action_mainFragment_to_levelsMcFragment, R.id.levelsMcFragment},
            {R.id.mainFragment, R.id.action_mainFragment_to_topicsFragment, R.id.topicsFragment},
            {R.id.mainFragment, R.id.action_mainFragment_to_settingsFragment, R.id.settingsFragment},
            {R.id.mainFragment, R.id.action_mainFragment_to_changeDbTypeDialogFragment, R.id.changeDbTypeDialogFragment},
            {R.id.topicsFragment, R.id.action_topicsFragment_to_levelsFragment, R.id.levelsFragment},
            {R.id.topicsFragment, R.id.action_topicsFragment_to_levelsMcFragment, R.id.levelsMcFragment},
            {R.id.topicsFragment, R.id.action_topicsFragment_to_marketFragment, R.id.marketFragment},
            {R.id.levelsFragment, R.id.action_levelsFragment_to_allQuestionsFragment, R.id.allQuestionsFragment},
            {R.id.levelsFragment, R.id.action_levelsFragment_to_marketFragment, R.id.marketFragment},
            {R.id.levelsFragment, R.id.action_levelsFragment_back, 0},
            {R.id.levelsMcFragment, R.id.action_levelsMcFragment_to_questionMcFragment, R.id.questionMcFragment},
            {R.id.levelsMcFragment, R.id.action_levelsMcFragment_to_marketFragment, R.id.marketFragment},
            {R.id.allQuestionsFragment, R.id.action_allQuestionsFragment_to_questionFragment, R.id.questionFragment},
            {R.id.allQuestionsFragment, R.id.action_allQuestionsFragment_to_questionFtdFragment, R.id.questionFtdFragment},
            {R.id.allQuestionsFragment, R.id.action_allQuestionsFragment_to_marketFragment, R.id.marketFragment},
            {R.id.questionFragment, R.id.action_questionFragment_self, R.id.questionFragment},
            {R.id.questionFragment, R.id.action_questionFragment_to_marketFragment, R.id.marketFragment},
            {R.id.questionFtdFragment, R.id.action_questionFtdFragment_self, R.id.questionFtdFragment},
            {R.id.questionFtdFragment, R.id.action_questionFtdFragment_to_marketFragment, R.id.marketFragment},
            {R.id.questionMcFragment, R.id.action_questionMcFragment_self, R.id.questionMcFragment},
            {R.id.questionMcFragment, R.id.action_questionMcFragment_to_marketFragment, R.id.marketFragment},
            {R.id.settingsFragment, R.id.action_settingsFragment_to_aboutFragment, R.id.aboutFragment},
            {R.id.settingsFragment, R.id.action_settingsFragment_to_statisticsFragment, R.id.statisticsFragment},
            {R.id.settingsFragment, R.id.action_settingsFragment_to_changeDbTypeDialogFragment, R.id.changeDbTypeDialogFragment},
            {R.id.settingsFragment, R.id.action_settingsFragment_to_marketFragment, R.id.marketFragment},
            {R.id.aboutFragment, R.id.action_aboutFragment_to_marketFragment, R.id.marketFragment},
            {R.id.statisticsFragment, R.id.action_statisticsFragment_to_marketFragment, R.id.marketFragment},
        };
        for (int[] a : actions) {
            NavDestination source = graph.findNode(a[0]);
            // The resource entry name is the assertion message, so a failure shows the id's name
            // rather than a number.
            assertNotNull(activity.getResources().getResourceEntryName(a[0]), source);
            // getAction also searches the destination's parent graph, so an action declared at
            // graph level also passes.
            NavAction action = source.getAction(a[1]);
            assertNotNull(activity.getResources().getResourceEntryName(a[1]), action);
            // The target is checked too, so an action that still exists but leads to a different
            // destination fails.
            assertEquals(activity.getResources().getResourceEntryName(a[1]), a[2], action.getDestinationId());
        }
        // The expected default is a text of two quote characters, exactly as getDefaultValue
        // returns it for questionFragment's levelName.
        assertEquals("\"\"", graph.findNode(R.id.questionFragment).getArguments().get("levelName").getDefaultValue());
    }
}
