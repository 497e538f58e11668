/*
 * Holds the eight views of the MC level-finish dialog's layout: two buttons, and six text views
 * for the result, percent, answered count, level title and reward. inflate creates the layout and
 * hands its root to bind, which must find every id. The resulting binding's fields stay fixed for
 * its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

/**
 * Binds R.layout.dialog_fragment_level_mc_finish: the MC level's result, its reward and the exit
 * and double-up buttons.
 */
public final class DialogFragmentLevelMcFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as View rather than a button class, so the layout may use any view under
   * this id.
   */
  @NonNull
  public final View btnDoubleUp;

  @NonNull
  public final View btnExit;

  @NonNull
  public final TextView tvAnsweredCount;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvResultMessage;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvRewardAmount;

  /**
   * Only bind calls this, and only after all eight lookups have succeeded.
   */
  private DialogFragmentLevelMcFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnDoubleUp, @NonNull View btnExit, @NonNull TextView tvAnsweredCount,
      @NonNull TextView tvLevelTitle, @NonNull TextView tvPercent,
      @NonNull TextView tvResultMessage, @NonNull TextView tvResultTitle,
      @NonNull TextView tvRewardAmount) {
    this.rootView = rootView;
    this.btnDoubleUp = btnDoubleUp;
    this.btnExit = btnExit;
    this.tvAnsweredCount = tvAnsweredCount;
    this.tvLevelTitle = tvLevelTitle;
    this.tvPercent = tvPercent;
    this.tvResultMessage = tvResultMessage;
    this.tvResultTitle = tvResultTitle;
    this.tvRewardAmount = tvRewardAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLevelMcFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater. Inflating with attach true would return
    // the parent, and bind would then search the parent's whole tree.
    View root = inflater.inflate(R.layout.dialog_fragment_level_mc_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLevelMcFinishBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, btn_double_up first and tv_reward_amount last. The first
    // one that returns null ends the block, so later ids are never checked.
    missingId: {
      id = R.id.btn_double_up;
      View btnDoubleUp = rootView.findViewById(id);
      if (btnDoubleUp == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      View btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.tv_answered_count;
      TextView tvAnsweredCount = rootView.findViewById(id);
      if (tvAnsweredCount == null) {
        break missingId;
      }

      id = R.id.tv_level_title;
      TextView tvLevelTitle = rootView.findViewById(id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_result_message;
      TextView tvResultMessage = rootView.findViewById(id);
      if (tvResultMessage == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = rootView.findViewById(id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      TextView tvRewardAmount = rootView.findViewById(id);
      if (tvRewardAmount == null) {
        break missingId;
      }

      // The root cast assumes the layout's outer element is a ConstraintLayout. Any other root
      // makes this throw ClassCastException instead of the missing-view exception.
      return new DialogFragmentLevelMcFinishBinding((ConstraintLayout) rootView, btnDoubleUp, btnExit, tvAnsweredCount, tvLevelTitle, tvPercent, tvResultMessage, tvResultTitle, tvRewardAmount);
    }
    // getResourceName turns the numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
