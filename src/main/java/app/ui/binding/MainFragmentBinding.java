/*
 * Binds fragment_main: a start card, several icon views and two included sub-layouts wrapped as
 * LayoutChangeDbTypeBinding and LayoutGetCoinsBinding. Callers either inflate the layout or pass
 * an existing root to bind. Both paths run the same ordered lookups and either return a populated
 * binding or throw a NullPointerException naming the first absent id. The root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvStart;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final ImageView ivDbType;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivSettings;

  /**
   * Included sub-layout exposed as its own binding, so its inner views are reached through this
   * object.
   */
  @NonNull
  public final LayoutChangeDbTypeBinding layoutChangeDbType;

  @NonNull
  public final LayoutGetCoinsBinding layoutGetCoins;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvStart,
      @NonNull ImageView imageView, @NonNull ImageView ivCoins, @NonNull ImageView ivDbType,
      @NonNull ImageView ivPremium, @NonNull ImageView ivSettings,
      @NonNull LayoutChangeDbTypeBinding layoutChangeDbType, @NonNull LayoutGetCoinsBinding layoutGetCoins) {
    this.rootView = rootView;
    this.cvStart = cvStart;
    this.ivCoins = ivCoins;
    this.ivDbType = ivDbType;
    this.ivPremium = ivPremium;
    this.ivSettings = ivSettings;
    this.layoutChangeDbType = layoutChangeDbType;
    this.layoutGetCoins = layoutGetCoins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the root is added to it by addView
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cv_start;
      CardView cvStart = rootView.findViewById(id);
      if (cvStart == null) {
        break missingId;
      }

      // The view with id imageView is required. If the layout drops it, bind throws here even
      // though callers have no field for it.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_coins;
      ImageView ivCoins = rootView.findViewById(id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.iv_db_type;
      ImageView ivDbType = rootView.findViewById(id);
      if (ivDbType == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = rootView.findViewById(id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.layout_change_db_type;
      View layoutChangeDbType = rootView.findViewById(id);
      if (layoutChangeDbType == null) {
        break missingId;
      }
      // The include is wrapped only after its null check, so LayoutChangeDbTypeBinding.bind always
      // receives a view that was found. The lookup of layout_get_coins still runs afterwards.
      LayoutChangeDbTypeBinding binding_layoutChangeDbType = LayoutChangeDbTypeBinding.bind(layoutChangeDbType);

      id = R.id.layout_get_coins;
      View layoutGetCoins = rootView.findViewById(id);
      if (layoutGetCoins == null) {
        break missingId;
      }
      LayoutGetCoinsBinding binding_layoutGetCoins = LayoutGetCoinsBinding.bind(layoutGetCoins);

      // Arguments follow the constructor's parameter order, where imageView sits between cvStart
      // and ivCoins. Swapping two ImageView arguments would still compile but would bind the wrong
      // views to the fields.
      return new MainFragmentBinding((ConstraintLayout) rootView, cvStart, imageView, ivCoins,
          ivDbType, ivPremium, ivSettings, binding_layoutChangeDbType, binding_layoutGetCoins);
    }
    // id still holds whichever lookup broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
