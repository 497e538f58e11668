/*
 * Wraps the dialog_fragment_change_db_type layout, whose ConstraintLayout root holds one
 * RecyclerView exposed as rvDbTypes. Callers must use the three-argument inflate or bind, and bind
 * throws a NullPointerException naming rv_db_types if that list is absent.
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

public final class DialogFragmentChangeDbTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDbTypes;

  private DialogFragmentChangeDbTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDbTypes) {
    this.rootView = rootView;
    this.rvDbTypes = rvDbTypes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChangeDbTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value at the layout root. When attachToParent is true,
    // the root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_change_db_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChangeDbTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_db_types;
      RecyclerView rvDbTypes = rootView.findViewById(id);
      if (rvDbTypes == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a non-ConstraintLayout root throws ClassCastException
      // rather than the missing-view error.
      return new DialogFragmentChangeDbTypeBinding((ConstraintLayout) rootView, rvDbTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
