/*
 * Wraps the letter TextView of one keyboard key's layout. The one-argument inflate builds it with
 * no parent, while the three-argument form may attach it. Both end in bind, which returns the
 * binding or throws NullPointerException naming tv_letter.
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
 * Binds R.layout.keyboard_view, inflated by KeyboardView: one letter key.
 */
public final class KeyboardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLetter;

  private KeyboardViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, so they
    // come from whichever view group the root is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_letter;
      TextView tvLetter = rootView.findViewById(id);
      if (tvLetter == null) {
        break missingId;
      }

      // This requires a ConstraintLayout root; otherwise it throws ClassCastException.
      return new KeyboardViewBinding((ConstraintLayout) rootView, tvLetter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
