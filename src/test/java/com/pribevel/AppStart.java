/*
 * A manual run that starts the manifest's launcher activity, follows each activity it starts, then
 * prints the last activity, its fragment tree and its visible non-empty texts. connectToInternet
 * and settle are package-private so AppHost reuses them; the run asserts nothing.
 */
package com.pribevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way a launcher does (mvn test -Dtest=AppStart): the manifest's
 * launcher activity, then each activity it starts, letting the main looper run until the screen settles;
 * prints which activity and fragments show and the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        connectToInternet(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Unlike AppHost, a splash that is slow to move on gets no extra rounds, so the loop may
        // stop on it.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getName());
            // setup runs create, start, resume and visible before the activity is settled.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            intent = settle(activity);
        }
        System.out.println("activity: " + activity.getClass().getName());
        // Fragments are listed only for a FragmentActivity, which has a support fragment manager.
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                printFragment(fragment, "  ");
            }
        }
        System.out.println("texts on screen:");
        printTexts(activity.getWindow().getDecorView());
    }

    /** The host device has a network with internet, as a phone in use does. */
    static void connectToInternet(Context context) {
        // New capabilities with internet are set on the active network, so code asking
        // ConnectivityManager for that network's capabilities sees internet.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the looper, with time for background work, until the activity starts another or goes quiet. */
    static Intent settle(Activity activity) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; each round runs the main looper before
        // checking, so a start posted by that run is caught at once, and the sleep lets worker
        // threads finish.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        // Null means the activity started nothing within the rounds.
        return null;
    }

    /**
     * Each nesting level adds two spaces of indent.
     */
    private static void printFragment(Fragment fragment, String indent) {
        System.out.println(indent + "fragment: " + fragment.getClass().getName());
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            printFragment(child, indent + "  ");
        }
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree; a TextView is printed only when it has text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
