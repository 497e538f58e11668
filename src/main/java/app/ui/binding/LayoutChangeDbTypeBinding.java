/*
 * Holds the change_text TextView of the change-db-type layout. Both inflate overloads lead to bind
 * on the freshly inflated root, and bind can also wrap a root that was inflated by other means.
 * bind returns the binding, or throws NullPointerException when change_text is absent.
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
 * Binds R.layout.layout_change_db_type, included in fragment_main as layout_change_db_type.
 */
public final class LayoutChangeDbTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeText;

  private LayoutChangeDbTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeText) {
    this.rootView = rootView;
    this.changeText = changeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeDbTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attach: the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeDbTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_change_db_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeDbTypeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.change_text;
      TextView changeText = rootView.findViewById(id);
      if (changeText == null) {
        break missingId;
      }

      // A root passed straight to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new LayoutChangeDbTypeBinding((ConstraintLayout) rootView, changeText);
    }
    // Example: a tree without change_text leaves id equal to R.id.change_text, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
