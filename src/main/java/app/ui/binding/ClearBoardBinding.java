/*
 * Gives typed access to layout_clear_board's views, whether the caller inflates the layout here or
 * already holds it. inflate builds the view tree and passes its root to bind. bind casts the root
 * and requires btn_clear to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribevel.logoquizmc.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout_clear_board: the root and its btn_clear.
 */
public final class ClearBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed as a public field so callers can reach the root
   * directly.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View btnClear;

  private ClearBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull View btnClear) {
    this.rootView = rootView;
    this.root = root;
    this.btnClear = btnClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so bind receives the layout's own root; when
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_clear_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearBoardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the given view is not a ConstraintLayout.
    ConstraintLayout root = (ConstraintLayout) rootView;

    View btnClear = rootView.findViewById(R.id.btn_clear);
    if (btnClear == null) {
      // Resolving the id's resource name gives an exception message that names the missing view.
      String missingId = rootView.getResources().getResourceName(R.id.btn_clear);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ClearBoardBinding((ConstraintLayout) rootView, root, btnClear);
  }
}
