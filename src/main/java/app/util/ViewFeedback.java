/*
 * Static view animation helpers that fade, scale, shake or blink views and play animation
 * resources. Two of them remove the view from its parent when the animation ends. Each helper
 * catches any exception and logs it to ErrorLogger, so a failed animation never reaches the
 * caller.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pribevel.logoquizmc.R;

import java.util.ArrayList;
import java.util.List;

public class ViewFeedback {
    /**
     * Over 1000 ms the view fades from fully opaque to transparent and shrinks to 20% on both
     * axes, then it is removed from parent.
     */
    public static void shrinkAndRemove(final ViewGroup parent, final View view) {
        try {
            final List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
            animators.add(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.2f));
            animators.add(ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.2f));
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.playTogether(animators);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // onAnimationEnd also fires after a cancel, so the view is removed even if the
                    // animation is cut short.
                    parent.removeView(view);
                }
            });
            animatorSet.start();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void playDoubleUpAnim(Context context, View view) {
        try {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.double_up_anim);
            // setAnimation attaches the animation without calling start, so it runs according to
            // the animation's own start time when the view next draws, unlike startAnimation in
            // showRandomLetterAnim.
            view.setAnimation(anim);
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void showRandomLetterAnim(View hintBtn, Context context) {
        try {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.show_random_letter_anim);
            // With fill enabled, the animation's fillBefore setting is applied, not ignored.
            anim.setFillEnabled(true);
            hintBtn.startAnimation(anim);
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void playRemoveAdsAnim(Context context, View view) {
        try {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.remove_ads_anim);
            view.setAnimation(anim);
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void shake(View view) {
        try {
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(view);
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void blinkColor(Context context, TextView textView) {
        try {
            // The cast needs the resource's root to be an objectAnimator; any other animator type
            // throws ClassCastException, which is caught and logged.
            ObjectAnimator animation = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.blink_in_color_animator);
            // The target is the TextView's background drawable, so the animated property applies
            // to the background and not to the text.
            animation.setTarget(textView.getBackground());
            animation.start();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Over 1000 ms the view fades out while scaling down from 150% to its normal size, then it is
     * removed from parent, including after a cancel.
     */
    public static void zoomOutAndRemove(final ViewGroup parent, final View view) {
        try {
            final List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
            animators.add(ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1f));
            animators.add(ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1f));
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.playTogether(animators);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    parent.removeView(view);
                }
            });
            animatorSet.start();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }
}
