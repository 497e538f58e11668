/*
 * Binds fragment_statistics, a ConstraintLayout whose single required child is the RecyclerView
 * rv_statistics. inflate creates the tree and calls bind. bind returns the binding or throws a
 * NullPointerException naming rv_statistics when it is absent.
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

import com.pribevel.logoquizmc.R;

public final class StatisticsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStatistics;

  private StatisticsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvStatistics) {
    this.rootView = rootView;
    this.rvStatistics = rvStatistics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent-derived layout params are applied. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The only required lookup. If it fails, id stays at R.id.rv_statistics and the exception
      // message names that entry.
      id = R.id.rv_statistics;
      RecyclerView rvStatistics = rootView.findViewById(id);
      if (rvStatistics == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new StatisticsFragmentBinding((ConstraintLayout) rootView, rvStatistics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
