package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribevel.logoquizmc.R;

import d.v.a;

/**
 * Binding for layout_clear_board, whose root is the only view exposed.
 */
public final class ClearBoardBinding implements a {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  private ClearBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static ClearBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_clear_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearBoardBinding bind(@NonNull View rootView) {
    // A null root fails here with the name "rootView", before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and rootView are the same object. A root that is not a ConstraintLayout throws
    // ClassCastException.
    ConstraintLayout root = (ConstraintLayout) rootView;

    return new ClearBoardBinding((ConstraintLayout) rootView, root);
  }
}
