/*
 * Holds the seven views of the MC retry dialog's layout: three buttons, and the title, message,
 * price and remaining-time texts. inflate builds the layout and hands its root to bind. bind finds
 * each view by id and returns the binding, or throws NullPointerException for the first id it
 * cannot find.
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
 * Binds R.layout.dialog_fragment_level_mc_retry: the retry wait, its price and the cancel,
 * no-thanks and watch-ad buttons.
 */
public final class DialogFragmentLevelMcRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three buttons are plain View fields, so callers can set click listeners on them but use
   * nothing button-specific.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnNoThanks;

  @NonNull
  public final View btnWatchAd;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentLevelMcRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnCancel, @NonNull View btnNoThanks, @NonNull View btnWatchAd,
      @NonNull TextView tvMessage, @NonNull TextView tvPrice, @NonNull TextView tvRemainingTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNoThanks = btnNoThanks;
    this.btnWatchAd = btnWatchAd;
    this.tvMessage = tvMessage;
    this.tvPrice = tvPrice;
    this.tvRemainingTime = tvRemainingTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLevelMcRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, because it is dereferenced for addView.
    // With false, parent may be null and the root is returned unattached.
    View root = inflater.inflate(R.layout.dialog_fragment_level_mc_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLevelMcRetryBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // findViewById also matches the root itself and searches all descendants, so a view with one
    // of these ids anywhere in the tree satisfies the lookup.
    missingId: {
      id = R.id.btn_cancel;
      View btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_no_thanks;
      View btnNoThanks = rootView.findViewById(id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      View btnWatchAd = rootView.findViewById(id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = rootView.findViewById(id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all seven lookups returned a view, so every field is non-null.
      return new DialogFragmentLevelMcRetryBinding((ConstraintLayout) rootView, btnCancel, btnNoThanks, btnWatchAd, tvMessage, tvPrice, tvRemainingTime, tvTitle);
    }
    // Example: a layout lacking btn_watch_ad passes btn_cancel and btn_no_thanks, breaks at the
    // third lookup, and reports btn_watch_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
