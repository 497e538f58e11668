/*
 * Wraps the views of the item_level_mc_open layout so callers reach them through typed final
 * fields instead of repeated lookups. inflate builds the layout from a LayoutInflater and hands
 * the new root to bind; bind can also wrap a view tree that already exists, and both paths end in
 * the private constructor. bind resolves ten ids in a fixed order and stops at the first absent
 * one, turning that resource id into a name for the NullPointerException it throws. The root must
 * be a ConstraintLayout, because bind casts it before constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.logoquizmc.R;

public final class ItemLevelMcOpenBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is the same object that was passed to bind, only
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvAction;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvLevelNum;

  @NonNull
  public final TextView tvQuestionsCount;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTimer;

  /**
   * Reached only from bind once every lookup has succeeded, so each stored field is non-null for
   * the lifetime of the binding.
   */
  private ItemLevelMcOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvAction, @NonNull CardView cvRoot, @NonNull ImageView ivComplete,
      @NonNull LinearLayout layoutLevelAndText, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAction, @NonNull TextView tvLevelNum,
      @NonNull TextView tvQuestionsCount, @NonNull TextView tvResult, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.ivComplete = ivComplete;
    this.progressBar = progressBar;
    this.tvAction = tvAction;
    this.tvLevelNum = tvLevelNum;
    this.tvQuestionsCount = tvQuestionsCount;
    this.tvResult = tvResult;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelMcOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from parent
    // without adding the view; attaching is then done explicitly below. When attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_level_mc_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelMcOpenBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below,
    // with id still holding the failed id. For example, if iv_complete is absent, the cv_action
    // and cv_root checks pass, id is left at R.id.iv_complete, and the message names that entry.
    missingId: {
      id = R.id.cv_action;
      MaterialCardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      // cv_root is required here: if the layout drops it, bind throws at this check.
      id = R.id.cv_root;
      CardView cvRoot = rootView.findViewById(id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.layout_level_and_text;
      LinearLayout layoutLevelAndText = rootView.findViewById(id);
      if (layoutLevelAndText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_level_num;
      TextView tvLevelNum = rootView.findViewById(id);
      if (tvLevelNum == null) {
        break missingId;
      }

      id = R.id.tv_questions_count;
      TextView tvQuestionsCount = rootView.findViewById(id);
      if (tvQuestionsCount == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      return new ItemLevelMcOpenBinding((ConstraintLayout) rootView, cvAction, cvRoot, ivComplete,
          layoutLevelAndText, progressBar, tvAction, tvLevelNum, tvQuestionsCount, tvResult,
          tvTimer);
    }
    // getResourceName yields a name of the form package:type/entry, so the message carries the
    // id's name, such as id/tv_timer, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
