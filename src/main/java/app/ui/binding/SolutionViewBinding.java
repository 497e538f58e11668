/*
 * Holds the tv_solution TextView of one answer cell's layout. The inflate overloads build
 * R.layout.solution_view and call bind on its root. bind finds tv_solution and returns the
 * binding, or throws NullPointerException naming that id.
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
 * Binds R.layout.solution_view, inflated by SolutionView: one answer cell. The root must be a
 * ConstraintLayout, since SolutionView gives tv_solution ConstraintLayout.LayoutParams.
 */
public final class SolutionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSolution;

  private SolutionViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSolution) {
    this.rootView = rootView;
    this.tvSolution = tvSolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolutionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached cell with no parent, leaving its layout params to whoever adds it to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolutionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps the return value as the cell's root even when parent
    // is given. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.solution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolutionViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_solution;
      TextView tvSolution = rootView.findViewById(id);
      if (tvSolution == null) {
        break missingId;
      }

      return new SolutionViewBinding((ConstraintLayout) rootView, tvSolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only when the single lookup found no view. The message carries the full
    // resource name of tv_solution.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
