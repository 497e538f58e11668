/*
 * Holds the RecyclerView in the all-questions fragment's layout. inflate creates the layout, adds
 * it to parent only when asked, and passes the root to bind. bind finds R.id.recycler_view or
 * throws NullPointerException naming it.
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

/**
 * Binds R.layout.fragment_all_questions. The grid is looked up by R.id.recycler_view.
 */
public final class FragmentAllQuestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private; bind is its only caller, once the list has been found.
   */
  private FragmentAllQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater returns the layout's root. Attaching here
    // instead keeps bind working on that root rather than on parent.
    View root = inflater.inflate(R.layout.fragment_all_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllQuestionsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentAllQuestionsBinding((ConstraintLayout) rootView, recyclerView);
    }
    // This is reached only when the lookup failed; id still holds R.id.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
