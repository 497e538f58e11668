/*
 * Wraps the five views of the event dialog's layout. inflate creates the layout and passes its
 * root to bind. bind looks up each view by id in order and builds the binding only if all are
 * found; otherwise it throws NullPointerException naming the first missing id. Both buttons are
 * typed as plain View, so any view kind can sit under those ids.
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
 * Binds R.layout.dialog_fragment_event: title, subtitle, the reward amount and the close and
 * double-up buttons.
 */
public final class DialogFragmentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnDoubleUp;

  @NonNull
  public final TextView tvRewardAmount;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so a binding exists only through bind or inflate, and every field
   * is non-null.
   */
  private DialogFragmentEventBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose,
      @NonNull View btnDoubleUp, @NonNull TextView tvRewardAmount, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDoubleUp = btnDoubleUp;
    this.tvRewardAmount = tvRewardAmount;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used only for the root's layout params. The view is attached by
    // hand below, so the root itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEventBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared throw,
    // with id still set.
    missingId: {
      id = R.id.btn_close;
      View btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_double_up;
      View btnDoubleUp = rootView.findViewById(id);
      if (btnDoubleUp == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      TextView tvRewardAmount = rootView.findViewById(id);
      if (tvRewardAmount == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFragmentEventBinding((ConstraintLayout) rootView, btnClose, btnDoubleUp, tvRewardAmount, tvSubTitle, tvTitle);
    }
    // Example: if tv_sub_title is absent, id equals R.id.tv_sub_title, and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
