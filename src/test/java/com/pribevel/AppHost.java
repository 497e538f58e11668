/*
 * Static helpers that start the app from the launcher intent under Robolectric and follow each
 * activity it starts, leaning on AppStart for the network and the settling loop. startToMain
 * chains startFromLauncher and followToMain; idle gives background work time between main looper
 * runs; nav and current reach an activity's NavHostFragment.
 */
package com.pribevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.pribevel.activities.gamePlay.MainActivity;
import com.pribevel.activities.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the app started the way its host starts it, from the manifest's launcher. */
public final class AppHost {

    private AppHost() {
    }

    /** Launcher -> splash -> every activity it starts, on a device with internet; returns the last one. */
    public static Activity startFromLauncher(boolean withInternet) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With withInternet false the network is left unset, which StartTest uses to reach the
        // no-internet dialog.
        if (withInternet) AppStart.connectToInternet(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // settle allows about five seconds; null means the activity started nothing in that
            // time.
            intent = AppStart.settle(activity);
            // the splash moves on by itself unless it shows a dialog; on a busy machine that takes longer
            for (int i = 0; intent == null && i < 10 && isSplashWithoutDialog(activity); i++) {
                intent = AppStart.settle(activity);
            }
        }
        return activity;
    }

    private static boolean isSplashWithoutDialog(Activity activity) {
        if (!(activity instanceof SplashActivity)) return false;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return false;
        }
        return true;
    }

    /** The main screen after a first start with the sample content. */
    public static MainActivity startToMain() throws Exception {
        // Always starts with internet, so the first start can seed from the server data.
        return followToMain(startFromLauncher(true));
    }

    /** Follows each activity that [activity] starts to the main screen, waiting longer on a splash that is still seeding. */
    public static MainActivity followToMain(Activity activity) throws Exception {
        // A 30 second cap; an activity that never reaches main fails the cast below.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!(activity instanceof MainActivity) && System.currentTimeMillis() < deadline) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each started activity replaces the one followed; none started means another idle
            // round.
            if (next != null) activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        idle();
        return (MainActivity) activity;
    }

    /** Lets the main looper and the background work run for a while. */
    public static void idle() throws InterruptedException {
        // Twenty main looper runs with 25 ms sleeps, about half a second, let worker threads post
        // results; the final run handles what the last sleep posted.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    public static NavController nav(FragmentActivity activity) {
        return navHost(activity).getNavController();
    }

    /** The fragment the navigation graph shows now. */
    public static Fragment current(FragmentActivity activity) {
        // The primary navigation fragment of the nav host's child manager is the destination shown
        // now.
        return navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static NavHostFragment navHost(FragmentActivity activity) {
        // Only top-level fragments are searched; an activity without a nav host throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) return (NavHostFragment) fragment;
        }
        throw new IllegalStateException("no NavHostFragment in " + activity);
    }
}
