/*
 * Binds fragment_question_mc, the multiple-choice question screen with a question card, an answers
 * container and RecyclerView, helps, question image, taps and a top container. The category area
 * is an include and is exposed as a CategoryLayoutBinding instead of a plain view. inflate creates
 * the layout and calls bind. bind checks each id in order, throws a NullPointerException naming
 * the first missing one, and otherwise passes every view to the private constructor. The root must
 * be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.HelpsLayout;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.customViews.TapsLayout;
import com.pribevel.logoquizmc.R;

public final class QuestionMcFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvQuestion;

  @NonNull
  public final ConstraintLayout layoutAnswers;

  /**
   * Unlike QuestionFragmentBinding, where layout_category is a CategoryLayout view, here it is a
   * binding over an included layout, and its views are reached through this object.
   */
  @NonNull
  public final CategoryLayoutBinding layoutCategory;

  @NonNull
  public final HelpsLayout layoutHelps;

  @NonNull
  public final QuestionImageLayout layoutQuestionImage;

  @NonNull
  public final TapsLayout layoutTaps;

  @NonNull
  public final ConstraintLayout layoutTopParent;

  @NonNull
  public final RecyclerView rvAnswers;

  private QuestionMcFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvQuestion, @NonNull ConstraintLayout layoutAnswers,
      @NonNull CategoryLayoutBinding layoutCategory, @NonNull HelpsLayout layoutHelps,
      @NonNull QuestionImageLayout layoutQuestionImage, @NonNull TapsLayout layoutTaps,
      @NonNull ConstraintLayout layoutTopParent, @NonNull RecyclerView rvAnswers) {
    this.rootView = rootView;
    this.cvQuestion = cvQuestion;
    this.layoutAnswers = layoutAnswers;
    this.layoutCategory = layoutCategory;
    this.layoutHelps = layoutHelps;
    this.layoutQuestionImage = layoutQuestionImage;
    this.layoutTaps = layoutTaps;
    this.layoutTopParent = layoutTopParent;
    this.rvAnswers = rvAnswers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionMcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-derived layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_question_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionMcFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cv_question;
      MaterialCardView cvQuestion = rootView.findViewById(id);
      if (cvQuestion == null) {
        break missingId;
      }

      id = R.id.layout_answers;
      ConstraintLayout layoutAnswers = rootView.findViewById(id);
      if (layoutAnswers == null) {
        break missingId;
      }

      // layout_category is found as a plain View because it is the root of an include.
      // CategoryLayoutBinding.bind then wraps it, and only after the null check has passed.
      id = R.id.layout_category;
      View layoutCategory = rootView.findViewById(id);
      if (layoutCategory == null) {
        break missingId;
      }
      CategoryLayoutBinding binding_layoutCategory = CategoryLayoutBinding.bind(layoutCategory);

      id = R.id.layout_helps;
      HelpsLayout layoutHelps = rootView.findViewById(id);
      if (layoutHelps == null) {
        break missingId;
      }

      id = R.id.layout_question_image;
      QuestionImageLayout layoutQuestionImage = rootView.findViewById(id);
      if (layoutQuestionImage == null) {
        break missingId;
      }

      id = R.id.layout_taps;
      TapsLayout layoutTaps = rootView.findViewById(id);
      if (layoutTaps == null) {
        break missingId;
      }

      // layout_top_parent and layout_answers are both typed ConstraintLayout, so each lookup also
      // requires that view class in the layout.
      id = R.id.layout_top_parent;
      ConstraintLayout layoutTopParent = rootView.findViewById(id);
      if (layoutTopParent == null) {
        break missingId;
      }

      id = R.id.rv_answers;
      RecyclerView rvAnswers = rootView.findViewById(id);
      if (rvAnswers == null) {
        break missingId;
      }

      // The argument order must match the constructor, which takes cvQuestion before
      // layoutAnswers. The two ConstraintLayout arguments, layoutAnswers and layoutTopParent,
      // could be swapped without a compile error.
      return new QuestionMcFragmentBinding((ConstraintLayout) rootView, cvQuestion, layoutAnswers,
          binding_layoutCategory, layoutHelps, layoutQuestionImage, layoutTaps, layoutTopParent,
          rvAnswers);
    }
    // id still holds the lookup that broke out of the block, so the message names that view; for
    // example, id/rv_answers when only the answers list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
