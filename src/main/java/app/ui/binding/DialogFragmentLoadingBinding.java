/*
 * Wraps the loading dialog's single SwitchingTextView. inflate builds the layout and passes its
 * root to bind. bind returns a binding holding the root and that view, or throws
 * NullPointerException naming loading_message if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.customViews.SwitchingTextView;
import com.pribevel.logoquizmc.R;

/**
 * Binds R.layout.dialog_fragment_loading: the cycling message of the loading dialog.
 */
public final class DialogFragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as the custom SwitchingTextView, so the lookup result is cast to that
   * class. A plain view under the same id would fail with ClassCastException.
   */
  @NonNull
  public final SwitchingTextView loadingMessage;

  private DialogFragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchingTextView loadingMessage) {
    this.rootView = rootView;
    this.loadingMessage = loadingMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoadingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loading_message;
      SwitchingTextView loadingMessage = rootView.findViewById(id);
      if (loadingMessage == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new DialogFragmentLoadingBinding((ConstraintLayout) rootView, loadingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
