/*
 * Wraps the root of the inflated view_dark layout in a ViewBinding. Both inflate overloads end in
 * bind, and getRoot hands back that same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

/**
 * Binds R.layout.view_dark, the dark overlay that item_question and fragment_question include.
 * It has no ids: the root is the whole view.
 */
public final class ViewDarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewDarkBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, so
    // the binding always wraps the overlay view. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_dark, parent, false);
    // The one-argument overload passes a null parent with false, so attaching only happens when
    // the caller supplies a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDarkBinding bind(@NonNull View rootView) {
    // Guards Java callers that ignore @NonNull: a null root fails here with a NullPointerException
    // named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDarkBinding(rootView);
  }
}
