/*
 * Tests the typed-answer question screen and its blocks keyboard. It opens topic 1's first
 * question through the NavController and types three letters that are not in SUN, expecting no
 * coin change. It then clicks every solution cell, types SUN, and expects 20 coins and the next
 * button. Next it moves to the following question and buys the first hint for 40. Keys, solution
 * cells and clickable hint rows are found by recursive walks of the view tree, and coins are read
 * straight from shared preferences.
 */
package com.pribevel.fragments.questions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevel.AppHost;
import com.pribevel.activities.gamePlay.MainActivity;
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout;
import com.pribevel.customViews.blocksKeyboard.KeyboardView;
import com.pribevel.customViews.blocksKeyboard.SolutionView;
import com.pribevel.logoquizmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypedAnswerTest {

    @Test
    public void wrongAnswerCostsNothingRightAnswerPaysAndHintCharges() throws Exception {
        MainActivity activity = AppHost.startToMain();
        NavController nav = AppHost.nav(activity);
        Bundle args = new Bundle();
        args.putInt("topicId", 1); args.putInt("levelNum", 1); args.putInt("questionId", 1);
        args.putInt("questionNum", 1); args.putInt("totalQuestions", 3); args.putString("levelName", "Level 1");
        nav.navigate(R.id.questionFragment, args);
        AppHost.idle();
        int start = coins();

        List<KeyboardView> keys = new ArrayList<>();
        // The key views are collected once and reused when typing the right letters below.
        collect(activity.findViewById(R.id.blocks_keyboard_layout), keys);
        int typed = 0;
        for (KeyboardView k : keys) {
            // Types at most three letters that are not in SUN, so the cells hold a wrong answer
            // and the balance has to stay at start.
            if (typed < 3 && !"SUN".contains(k.getLetter())) { k.performClick(); typed++; }
        }
        AppHost.idle();
        assertEquals(start, coins());
        assertFalse(shown(activity, R.id.cv_next));

        // Clicks every solution cell so that the wrong letters are taken out before SUN is typed.
        clickCells(activity.findViewById(R.id.blocks_keyboard_layout));
        AppHost.idle();
        for (char c : "SUN".toCharArray()) {
            // Only keys that still show a letter are clicked, and break limits each character to a
            // single key.
            for (KeyboardView k : keys) if (k.isVisibleLetter() && k.getLetter().equals(String.valueOf(c))) { k.performClick(); break; }
        }
        AppHost.idle();
        assertEquals(start + 20, coins());
        assertTrue(shown(activity, R.id.cv_next));

        Fragment first = AppHost.current(activity);
        activity.findViewById(R.id.cv_next).performClick();
        AppHost.idle();
        assertEquals(R.id.questionFragment, nav.getCurrentDestination().getId());
        // The destination id is unchanged but the fragment is a new instance, which shows that the
        // next question replaced the first.
        assertNotSame(first, AppHost.current(activity));

        int before = coins();
        activity.findViewById(R.id.cv_hints).performClick();
        AppHost.idle();
        DialogFragment dialog = null;
        // The last DialogFragment among the question's child fragments is taken as the hint
        // dialog.
        for (Fragment f : AppHost.current(activity).getChildFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        RecyclerView hints = dialog.getDialog().findViewById(R.id.rv_hints);
        // findClickable goes down to the first view with a click listener, since the row's root
        // may not have one.
        findClickable(hints.getChildAt(0)).performClick();
        AppHost.idle();
        assertEquals(before - 40, coins());
    }

    private static int coins() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).getInt("coins", -1);
    }

    private static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    private static View findClickable(View v) {
        // Depth-first: returns the view itself when it has a listener, otherwise the first match
        // among its children in order, or null.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View c = findClickable(((ViewGroup) v).getChildAt(i)); if (c != null) return c; }
        return null;
    }

    private static void collect(View v, List<KeyboardView> out) {
        // Stops at a KeyboardView without looking inside it, then recurses into groups in child
        // order.
        if (v instanceof KeyboardView) { out.add((KeyboardView) v); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void clickCells(View v) {
        // Clicks each SolutionView it meets and does not search inside it.
        if (v instanceof SolutionView) { v.performClick(); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickCells(((ViewGroup) v).getChildAt(i));
    }
}
