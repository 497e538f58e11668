/*
 * Holds the status message and dots TextViews of the switching text layout. inflate builds the
 * layout, with or without a parent, and calls bind. bind looks up tv_connection_status and then
 * tv_dots, and returns the binding only if both are found.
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
 * Binds R.layout.switching_text_view, inflated by SwitchingTextView: the message and its dots.
 */
public final class SwitchingTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvDots;

  private SwitchingTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvConnectionStatus, @NonNull TextView tvDots) {
    this.rootView = rootView;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvDots = tvDots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchingTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form for callers with no parent; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchingTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switching_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchingTextViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // If tv_connection_status is missing, the block ends at once and tv_dots is never looked up,
    // so the exception names only the first absent id.
    missingId: {
      id = R.id.tv_connection_status;
      TextView tvConnectionStatus = rootView.findViewById(id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_dots;
      TextView tvDots = rootView.findViewById(id);
      if (tvDots == null) {
        break missingId;
      }

      // Both views were found; the cast requires the root to be a ConstraintLayout.
      return new SwitchingTextViewBinding((ConstraintLayout) rootView, tvConnectionStatus, tvDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
