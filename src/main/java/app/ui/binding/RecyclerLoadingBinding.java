/*
 * Binds item_recycler_loading, a ConstraintLayout holding one ProgressBar with id pb_loader,
 * exposed as progressLoader. inflate builds the row and calls bind, which throws a
 * NullPointerException naming pb_loader if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressLoader;

  private RecyclerLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressLoader) {
    this.rootView = rootView;
    this.progressLoader = progressLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant is item_recycler_loading, so a renamed layout file must be changed here;
    // the class name does not follow it. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_recycler_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The id pb_loader differs from the field name progressLoader; the layout id is what the
      // lookup depends on.
      id = R.id.pb_loader;
      ProgressBar progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new RecyclerLoadingBinding((ConstraintLayout) rootView, progressLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
