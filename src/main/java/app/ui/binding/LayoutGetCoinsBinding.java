/*
 * Wraps the coins_text TextView of the get-coins layout. inflate creates the layout, attaches it
 * only when asked, and calls bind. bind returns the binding holding the root and text view, or
 * throws NullPointerException with coins_text's resource name.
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
 * Binds R.layout.layout_get_coins, included in fragment_main as layout_get_coins.
 */
public final class LayoutGetCoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinsText;

  private LayoutGetCoinsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coinsText) {
    this.rootView = rootView;
    this.coinsText = coinsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGetCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGetCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, so the
    // inflater always returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_get_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGetCoinsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // findViewById checks the root and all of its descendants for this id.
      id = R.id.coins_text;
      TextView coinsText = rootView.findViewById(id);
      if (coinsText == null) {
        break missingId;
      }

      // This is reached only with coinsText found; the root must be a ConstraintLayout.
      return new LayoutGetCoinsBinding((ConstraintLayout) rootView, coinsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
