/*
 * Wraps the dialog_fragment_choose_hint layout and exposes its root and the hints RecyclerView.
 * bind requires both rv_hints and tv_message, checked in that order, and throws a
 * NullPointerException naming the first one missing. The message text view is passed to the
 * constructor, but no field keeps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

public final class DialogFragmentChooseHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHints;

  private DialogFragmentChooseHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHints, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.rvHints = rvHints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChooseHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_choose_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChooseHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_hints;
      RecyclerView rvHints = rootView.findViewById(id);
      if (rvHints == null) {
        break missingId;
      }

      // This is checked after rv_hints, so if both views are missing the error names rv_hints, not
      // tv_message.
      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogFragmentChooseHintBinding((ConstraintLayout) rootView, rvHints, tvMessage);
    }
    // id holds whichever lookup broke out of the block above, and getResourceName turns it into
    // the text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
