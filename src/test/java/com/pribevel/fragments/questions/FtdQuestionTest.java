/*
 * Drives the find-the-difference question screen end to end in Robolectric. The test opens the
 * screen directly with a hand-built argument bundle. It then taps the original image five times at
 * its top-left corner until the fail layout shows, and retries. After that it taps the centre of
 * each of three regions and expects exactly 20 coins and the finish layout. Each tap is a bare
 * ACTION_UP event sent to the image view, followed by a short real sleep and an idle so that work
 * posted after the tap can run. The balance is read straight from shared preferences.
 */
package com.pribevel.fragments.questions;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pribevel.AppHost;
import com.pribevel.activities.gamePlay.MainActivity;
import com.pribevel.logoquizmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FtdQuestionTest {

    @Test
    public void missesFailRetryRestoresAndAllPointsSolveOnce() throws Exception {
        MainActivity activity = AppHost.startToMain();
        Bundle args = new Bundle();
        // These bundle keys are the ones the grid screen passes when it opens a question;
        // questionId 12 under topic 3 is the same question QuestionsGridTest marks solved.
        args.putInt("topicId", 3); args.putInt("levelNum", 1); args.putInt("questionId", 12);
        args.putInt("questionNum", 1); args.putInt("totalQuestions", 2); args.putString("levelName", "Level 1");
        AppHost.nav(activity).navigate(R.id.questionFtdFragment, args);
        AppHost.idle();
        // Runs posted main-looper work for three seconds of simulated time and then idles again,
        // so whatever the screen schedules on opening has run before the image is measured.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.idle();
        ImageView image = activity.findViewById(R.id.iv_original);
        // The layout params give the image's size on screen, which scales the region coordinates
        // below from the image's own space into view pixels.
        int w = image.getLayoutParams().width, h = image.getLayoutParams().height;
        int start = coins();

        for (int i = 0; i < 5; i++) { tap(image, 1, 1); Thread.sleep(400); AppHost.idle(); }
        assertTrue(activity.findViewById(R.id.layout_question_ftd_fail).isShown());
        activity.findViewById(R.id.cv_retry).performClick();
        AppHost.idle();
        assertFalse(activity.findViewById(R.id.layout_question_ftd_fail).isShown());

        // Each row is the x, y and size of a region in a 2000 by 1500 space, and the tap lands on
        // its centre. Example: the first row gives x = (320 + 75) / 2000 * w, so with w = 1000 the
        // tap is at 197.5.
        float[][] points = {{320, 300, 150}, {700, 620, 150}, {900, 1200, 180}};
        for (float[] p : points) {
            tap(image, (p[0] + p[2] / 2) / 2000f * w, (p[1] + p[2] / 2) / 1500f * h);
            Thread.sleep(400); AppHost.idle();
        }
        // One reward of 20 is expected across the retry and the three hits, so a missed region or
        // a second payout fails here.
        assertEquals(start + 20, coins());
        assertTrue(activity.findViewById(R.id.layout_question_ftd_finish).isShown());
    }

    private static int coins() {
        // Reads the preferences file and key the balance is stored under; -1 stands for a missing
        // key.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getInt("coins", -1);
    }

    private static void tap(android.view.View v, float x, float y) {
        // Down time and event time are both 0, and no ACTION_DOWN comes first, so the image has to
        // react to the lift alone.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
