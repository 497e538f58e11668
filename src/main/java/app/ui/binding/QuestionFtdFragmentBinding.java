/*
 * Binds fragment_question_ftd, made of four custom layouts: the main FtdLayout, its helps panel,
 * and fail and finish panels. bind checks them in that order and throws a NullPointerException
 * naming the first missing id; inflate creates the tree and then calls bind. All four are
 * required, so a layout variant without, say, the finish panel cannot be bound at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.customViews.FtdLayout;
import com.pribevel.customViews.HelpsFtdLayout;
import com.pribevel.customViews.QuestionFtdFailLayout;
import com.pribevel.customViews.QuestionFtdFinishLayout;
import com.pribevel.logoquizmc.R;

public final class QuestionFtdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FtdLayout layoutFtd;

  @NonNull
  public final HelpsFtdLayout layoutHelpsFtd;

  @NonNull
  public final QuestionFtdFailLayout layoutQuestionFtdFail;

  @NonNull
  public final QuestionFtdFinishLayout layoutQuestionFtdFinish;

  private QuestionFtdFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FtdLayout layoutFtd, @NonNull HelpsFtdLayout layoutHelpsFtd,
      @NonNull QuestionFtdFailLayout layoutQuestionFtdFail,
      @NonNull QuestionFtdFinishLayout layoutQuestionFtdFinish) {
    this.rootView = rootView;
    this.layoutFtd = layoutFtd;
    this.layoutHelpsFtd = layoutHelpsFtd;
    this.layoutQuestionFtdFail = layoutQuestionFtdFail;
    this.layoutQuestionFtdFinish = layoutQuestionFtdFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionFtdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView; with false, the caller is
    // responsible for adding getRoot to a parent.
    View root = inflater.inflate(R.layout.fragment_question_ftd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionFtdFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. With both layout_ftd
      // and layout_question_ftd_fail absent, only layout_ftd is named.
      id = R.id.layout_ftd;
      FtdLayout layoutFtd = rootView.findViewById(id);
      if (layoutFtd == null) {
        break missingId;
      }

      id = R.id.layout_helps_ftd;
      HelpsFtdLayout layoutHelpsFtd = rootView.findViewById(id);
      if (layoutHelpsFtd == null) {
        break missingId;
      }

      id = R.id.layout_question_ftd_fail;
      QuestionFtdFailLayout layoutQuestionFtdFail = rootView.findViewById(id);
      if (layoutQuestionFtdFail == null) {
        break missingId;
      }

      id = R.id.layout_question_ftd_finish;
      QuestionFtdFinishLayout layoutQuestionFtdFinish = rootView.findViewById(id);
      if (layoutQuestionFtdFinish == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast requires the layout root to
      // be a ConstraintLayout.
      return new QuestionFtdFragmentBinding((ConstraintLayout) rootView, layoutFtd,
          layoutHelpsFtd, layoutQuestionFtdFail, layoutQuestionFtdFinish);
    }
    // getResourceName turns the integer id left by the failed check into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
