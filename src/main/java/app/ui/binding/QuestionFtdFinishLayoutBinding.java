/*
 * Inflates or wraps the layout_finish_ftd_quesiton layout and exposes its medal image,
 * SolvedBtnsLayout and timer text, with the ConstraintLayout root available from getRoot. bind
 * looks the three views up in that order, requires each one, and throws a NullPointerException
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.customViews.SolvedBtnsLayout;
import com.pribevel.logoquizmc.R;

public final class QuestionFtdFinishLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final SolvedBtnsLayout layoutSolvedBtns;

  @NonNull
  public final TextView tvTimer;

  private QuestionFtdFinishLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMedal, @NonNull SolvedBtnsLayout layoutSolvedBtns,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.layoutSolvedBtns = layoutSolvedBtns;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionFtdFinishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionFtdFinishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root. Any attaching happens next
    // through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_finish_ftd_quesiton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionFtdFinishLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_medal;
      ImageView ivMedal = rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.layout_solved_btns;
      // The custom SolvedBtnsLayout is assigned from findViewById's generic result, so a view of
      // another class carrying this id throws ClassCastException rather than being treated as
      // missing.
      SolvedBtnsLayout layoutSolvedBtns = rootView.findViewById(id);
      if (layoutSolvedBtns == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all three views exist, and the root must be a ConstraintLayout or the
      // cast throws.
      return new QuestionFtdFinishLayoutBinding((ConstraintLayout) rootView, ivMedal,
          layoutSolvedBtns, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
