/*
 * Binds fragment_question, the screen built from custom layouts for the keyboard, category, helps,
 * question image, solved buttons and taps, plus an answer TextView, a top container and an
 * included dark overlay. inflate and bind share one path. bind checks each required id in order,
 * throws a NullPointerException naming the first absent one, and otherwise builds the binding.
 * layout_bottom_parent is the only lookup without a null check, so layouts that omit it still
 * bind. The dark overlay is wrapped in its own ViewDarkBinding.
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

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.CategoryLayout;
import com.pribevel.customViews.HelpsLayout;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.customViews.SolvedBtnsLayout;
import com.pribevel.customViews.TapsLayout;
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout;
import com.pribevel.logoquizmc.R;

public final class QuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlocksKeyboardLayout blocksKeyboardLayout;

  @NonNull
  public final MaterialCardView cvQuestion;

  @NonNull
  public final CategoryLayout layoutCategory;

  @NonNull
  public final HelpsLayout layoutHelps;

  @NonNull
  public final QuestionImageLayout layoutQuestionImage;

  @NonNull
  public final SolvedBtnsLayout layoutSolvedBtns;

  @NonNull
  public final TapsLayout layoutTaps;

  @NonNull
  public final ConstraintLayout layoutTopParent;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final ViewDarkBinding viewDark;

  /**
   * layoutBottomParent is the one parameter marked Nullable, matching the unchecked lookup in
   * bind.
   */
  private QuestionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlocksKeyboardLayout blocksKeyboardLayout, @NonNull MaterialCardView cvQuestion,
      @Nullable ConstraintLayout layoutBottomParent, @NonNull CategoryLayout layoutCategory,
      @NonNull HelpsLayout layoutHelps, @NonNull QuestionImageLayout layoutQuestionImage,
      @NonNull SolvedBtnsLayout layoutSolvedBtns, @NonNull TapsLayout layoutTaps,
      @NonNull ConstraintLayout layoutTopParent, @NonNull TextView tvAnswer,
      @NonNull ViewDarkBinding viewDark) {
    this.rootView = rootView;
    this.blocksKeyboardLayout = blocksKeyboardLayout;
    this.cvQuestion = cvQuestion;
    this.layoutCategory = layoutCategory;
    this.layoutHelps = layoutHelps;
    this.layoutQuestionImage = layoutQuestionImage;
    this.layoutSolvedBtns = layoutSolvedBtns;
    this.layoutTaps = layoutTaps;
    this.layoutTopParent = layoutTopParent;
    this.tvAnswer = tvAnswer;
    this.viewDark = viewDark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Checks run in declaration order, so when several views are missing, the earliest one in this
    // sequence is reported.
    missingId: {
      id = R.id.blocks_keyboard_layout;
      BlocksKeyboardLayout blocksKeyboardLayout = rootView.findViewById(id);
      if (blocksKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.cv_question;
      MaterialCardView cvQuestion = rootView.findViewById(id);
      if (cvQuestion == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      ConstraintLayout layoutBottomParent = rootView.findViewById(R.id.layout_bottom_parent);

      // id is not updated for layout_bottom_parent, so a missing bottom parent can never reach the
      // throw. If layout_category is missing next, the message still names layout_category.
      id = R.id.layout_category;
      CategoryLayout layoutCategory = rootView.findViewById(id);
      if (layoutCategory == null) {
        break missingId;
      }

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

      id = R.id.layout_solved_btns;
      SolvedBtnsLayout layoutSolvedBtns = rootView.findViewById(id);
      if (layoutSolvedBtns == null) {
        break missingId;
      }

      id = R.id.layout_taps;
      TapsLayout layoutTaps = rootView.findViewById(id);
      if (layoutTaps == null) {
        break missingId;
      }

      // layout_top_parent must be a ConstraintLayout, since the typed lookup assigns it to that
      // field type.
      id = R.id.layout_top_parent;
      ConstraintLayout layoutTopParent = rootView.findViewById(id);
      if (layoutTopParent == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.view_dark;
      View viewDark = rootView.findViewById(id);
      if (viewDark == null) {
        break missingId;
      }
      // The included overlay root is wrapped so its inner views are reached through viewDark.
      ViewDarkBinding binding_viewDark = ViewDarkBinding.bind(viewDark);

      // For example, with every child present except tv_answer, id holds R.id.tv_answer at the
      // break, and the message ends in id/tv_answer instead of reaching this call.
      return new QuestionFragmentBinding((ConstraintLayout) rootView, blocksKeyboardLayout,
          cvQuestion, layoutBottomParent, layoutCategory, layoutHelps, layoutQuestionImage,
          layoutSolvedBtns, layoutTaps, layoutTopParent, tvAnswer, binding_viewDark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
