/*
 * Inflates or wraps the layout_custom_header layout and exposes the back arrow, coin count,
 * animated coin text, title and subtitle views. bind casts the root to ConstraintLayout first,
 * then looks up six ids in order, and the first one missing stops the search and is named in a
 * NullPointerException. The title container must exist for bind to succeed, yet only the five
 * listed views and the root are exposed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

public final class CustomHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatTextView tvCoins;

  @NonNull
  public final TextView tvCoinsAnim;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CustomHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutTitle, @NonNull AppCompatTextView tvCoins,
      @NonNull TextView tvCoinsAnim, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCoins = tvCoins;
    this.tvCoinsAnim = tvCoinsAnim;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches, so root is the header's own ConstraintLayout, and attaching it
    // afterwards with addView keeps that view as the value handed to bind.
    View root = inflater.inflate(R.layout.layout_custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every id is present.
      ConstraintLayout headerView = (ConstraintLayout) rootView;

      // id is reassigned before each lookup so that, after a break, it holds the id that failed.
      // For example, a missing tv_coins leaves id at R.id.tv_coins, and the error names that
      // resource.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      AppCompatTextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_anim;
      TextView tvCoinsAnim = rootView.findViewById(id);
      if (tvCoinsAnim == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomHeaderViewBinding(headerView, headerView, ivBack,
          layoutTitle, tvCoins, tvCoinsAnim, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
