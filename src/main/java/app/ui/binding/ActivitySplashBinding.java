/*
 * Inflates or wraps the activity_splash layout and keeps only its root, typed as ConstraintLayout.
 * bind confirms that the layout's one required image view is present before building the binding,
 * and otherwise throws a NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

/**
 * Binding for activity_splash. Only getRoot is exposed, but bind still requires iv_pribevel to
 * exist.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPribevel,
      @NonNull ConstraintLayout splashRoot) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pribevel;
      ImageView ivPribevel = rootView.findViewById(id);
      if (ivPribevel == null) {
        break missingId;
      }

      // The cast runs only after the image check passes, so a missing view is reported before a
      // root of the wrong type would raise ClassCastException. The same root object fills both
      // layout parameters of the constructor.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      return new ActivitySplashBinding(splashRoot, ivPribevel, splashRoot);
    }
    // Reached only through break, with id still holding the image view's id, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
