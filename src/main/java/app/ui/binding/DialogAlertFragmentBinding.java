/*
 * Wraps the dialog_alert_fragment layout, a RelativeLayout root holding a title, a message and two
 * card-style buttons with their label texts. Only the three-argument inflate exists, so callers
 * always state a parent and whether to attach. bind resolves the six views in a fixed order
 * (negative card, positive card, message, negative label, positive label, title) and stops at the
 * first missing one with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.logoquizmc.R;

public final class DialogAlertFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cvNegative;

  @NonNull
  public final MaterialCardView cvPositive;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  private DialogAlertFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cvNegative, @NonNull MaterialCardView cvPositive,
      @NonNull TextView tvMessage, @NonNull TextView tvNegative, @NonNull TextView tvPositive,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvNegative = cvNegative;
    this.cvPositive = cvPositive;
    this.tvMessage = tvMessage;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params for the dialog root. Attaching stays a
    // separate step so the returned view is the dialog root and not the parent, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_negative;
      MaterialCardView cvNegative = rootView.findViewById(id);
      if (cvNegative == null) {
        break missingId;
      }

      id = R.id.cv_positive;
      MaterialCardView cvPositive = rootView.findViewById(id);
      if (cvPositive == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed, so a root of
      // another type throws ClassCastException here instead of the missing-view error.
      return new DialogAlertFragmentBinding((RelativeLayout) rootView, cvNegative, cvPositive,
          tvMessage, tvNegative, tvPositive, tvTitle);
    }
    // getResourceName turns the failed id into its full package:id/name form, which is appended to
    // the message; when the title is absent, the message ends with the tv_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
