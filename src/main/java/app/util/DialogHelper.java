/*
 * Builds and shows the app's ConfirmDialog prompts (watch another video ad, quit a level, free
 * coins, coins received, rating, reset, retry, unlock a level or topic, plus a simple info notice)
 * and passes the user's choice back through small callback interfaces. Each method creates a new
 * dialog, sets the texts from string resources, attaches a button listener and shows it. In most
 * methods the positive button runs the callback and the negative button only dismisses. Most
 * methods return early for a null or finishing activity and log any exception to ErrorLogger
 * instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.dialogs.ConfirmDialog;

import com.pribevel.logoquizmc.R;

import java.util.Locale;

public class DialogHelper {

    /**
     * The dialog is shown 200 ms later through a Handler. The no-argument Handler uses the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public static void showNewVideoAdDialog(Activity activity, NewVideoAdCallback callback) {
        try {
            if(activity == null || activity.isFinishing()) return;
            new Handler().postDelayed(() -> {
                try {
                    // Checks again inside the delayed task because the activity may have started
                    // finishing during the 200 ms wait.
                    if(activity.isFinishing()) return;
                    final ConfirmDialog dialog = new ConfirmDialog(
                            activity,
                            activity.getString(R.string.ask_for_new_video_ad_dialog_title),
                            String.format(Locale.ENGLISH, activity.getString(R.string.ask_for_new_video_ad_dialog_message), 60),
                            activity.getString(R.string.ask_for_new_video_ad_dialog_positive),
                            activity.getString(R.string.ask_for_new_video_ad_dialog_negative)
                    );
                    dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onPositiveClick(ConfirmDialog dialog) {
                            try {
                                // Dismisses before calling back, unlike most other dialogs here,
                                // and logs any exception the callback throws.
                                dialog.dismiss();
                                callback.onConfirm();
                            } catch (Exception e) {
                                ErrorLogger.logException("AppDebugger", e.getMessage(), e);
                            }
                        }

                        @Override
                        public void onNegativeClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    ErrorLogger.logException("AppDebugger", e.getMessage(), e);
                }
            }, 200);
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * A single-button notice: the negative text is empty and its click does nothing, while the
     * positive button only closes the dialog.
     */
    private static void showInfoDialog(Activity activity, String title, String message) {
        try {
            if(activity == null || activity.isFinishing()) return;
            final ConfirmDialog dialog = new ConfirmDialog(activity,title,message, activity.getString(R.string.default_dialog_neutral),"");
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        ErrorLogger.logException("AppDebugger", e.getMessage(), e);
                    }
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {

                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void showQuitMcLevelDialog(Activity activity, QuitMcLevelCallback callback) {
        try {
            if(activity == null || activity.isFinishing()) return;
            final ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    activity.getString(R.string.quit_mc_level_dialog_title),
                    activity.getString(R.string.quit_mc_level_dialog_message),
                    activity.getString(R.string.quit_mc_level_dialog_positive),
                    activity.getString(R.string.quit_mc_level_dialog_negative)
            );
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    // The callback runs before dismiss. Because a click happens after this method
                    // returns, an exception thrown in the callback is not caught by the try below.
                    callback.onConfirm();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void showFreeCoinsDialog(Activity activity, FreeCoinsCallback callback) {
        try {
            if(activity == null || activity.isFinishing()) return;
            final ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    activity.getString(R.string.free_coins_dialog_title),
                    String.format(Locale.ENGLISH, activity.getString(R.string.free_coins_dialog_message), 60),
                    activity.getString(R.string.free_coins_dialog_neutral),
                    ""
            );
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    callback.onClaim();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * No button listener is set, so what the button does is left to ConfirmDialog itself. The
     * title is empty, and the coin count is formatted into the message with Locale.ENGLISH.
     */
    public static void showGotCoinsFromPushDialog(Activity activity, int coinsAmount) {
        try {
            if(activity == null || activity.isFinishing()) return;
            final ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    "",
                    String.format(Locale.ENGLISH, activity.getString(R.string.got_coins_from_push_dialog_message), coinsAmount),
                    activity.getString(R.string.got_coins_from_push_dialog_neutral),
                    ""
            );
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void showRatingDialog(Activity activity, RatingCallback callback) {
        try {
            if(activity == null || activity.isFinishing()) return;
            final ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    activity.getString(R.string.rating_dialog_title),
                    activity.getString(R.string.rating_dialog_message, 1000),
                    activity.getString(R.string.rating_dialog_neutral),
                    ""
            );
            dialog.setIconRes(R.drawable.ic_star_rating_dialog);
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    callback.onConfirm();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Unlike the other dialogs, there is no null or finishing check; a null activity throws a
     * NullPointerException, which the catch logs.
     */
    public static void showResetGameDialog(Activity activity, ResetGameCallback callback) {
        try {
            final ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    activity.getString(R.string.reset_game_dialog_title),
                    activity.getString(R.string.reset_game_dialog_message),
                    activity.getString(R.string.reset_game_dialog_positive),
                    activity.getString(R.string.reset_game_dialog_negative)
            );
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    callback.onConfirm();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * Has no try/catch and no exception logging, so any exception while building or showing the
     * dialog reaches the caller; it returns early only on a null or finishing activity.
     */
    public static void showRetryQuestionDialog(Activity activity, RetryQuestionCallback callback) {
        if(activity == null || activity.isFinishing()) return;
        final ConfirmDialog dialog = new ConfirmDialog(
                activity,
                activity.getString(R.string.retry_question_dialog_title),
                activity.getString(R.string.retry_question_dialog_message),
                activity.getString(R.string.retry_question_dialog_positive),
                activity.getString(R.string.retry_question_dialog_negative)
        );
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onPositiveClick(ConfirmDialog dialog) {
                callback.onConfirm();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a plain Context rather than an Activity, and there is no finishing check. The level
     * number goes into the title and the cost into the message.
     */
    public static void showUnlockLevelDialog(Context context, int levelNumber, String cost, UnlockLevelCallback callback) {
        try{
            final ConfirmDialog dialog = new ConfirmDialog(
                    context,
                    String.format(Locale.ENGLISH, context.getString(R.string.unlock_level_dialog_title),levelNumber),
                    context.getString(R.string.unlock_level_dialog_message,cost),
                    context.getString(R.string.unlock_level_dialog_positive),
                    context.getString(R.string.unlock_level_dialog_negative)
            );
            // Also sets a spannable message built from the same cost by TextFormatter.
            dialog.setSpannableMessage(TextFormatter.createUnlockLevelMessage(context,cost));
            dialog.setIconRes(R.drawable.ic_lock_unlock_level_dialog);
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    callback.onConfirm();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    public static void showUnlockTopicDialog(Activity activity, String topicName, int mainLevelNumber, String cost, UnlockTopicCallback callback) {
        try{
            final ConfirmDialog dialog = new ConfirmDialog(
                    activity,
                    activity.getString(R.string.unlock_topic_dialog_title),
                    activity.getString(R.string.unlock_topic_dialog_message, topicName, cost),
                    activity.getString(R.string.unlock_topic_dialog_positive),
                    activity.getString(R.string.unlock_topic_dialog_negative)
            );
            dialog.setSpannableMessage(TextFormatter.createUnlockTopicMessage(activity,topicName,cost));
            dialog.setIconRes(R.drawable.ic_lock_unlock_level_dialog);
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onPositiveClick(ConfirmDialog dialog) {
                    // Passes mainLevelNumber, not a topic number, to the callback.
                    callback.onConfirm(mainLevelNumber);
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }

    /**
     * The activity's getString is called here before showInfoDialog runs its null check, so a null
     * activity throws a NullPointerException at this point and it is not caught.
     */
    public static void showFailToReloadVideoDialog(Activity activity) {
        showInfoDialog(
                activity,
                activity.getString(R.string.fail_to_reload_video_ad_dialog_title),
                activity.getString(R.string.fail_to_reload_video_ad_dialog_message)
        );
    }


    public interface NewVideoAdCallback {
        void onConfirm();
    }

    public interface QuitMcLevelCallback {
        void onConfirm();
    }

    public interface ResetGameCallback {
        void onConfirm();
    }

    public interface RetryQuestionCallback {
        void onConfirm();
    }

    public interface FreeCoinsCallback {
        void onClaim();
    }

    public interface RatingCallback {
        void onConfirm();
    }

    public interface UnlockLevelCallback {
        void onConfirm();
    }

    /**
     * Receives the main level number passed to showUnlockTopicDialog.
     */
    public interface UnlockTopicCallback {
        void onConfirm(int topicId);
    }

}
