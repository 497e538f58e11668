/*
 * Inflates or wraps the layout_hints_ftd layout, a ConstraintLayout holding a hint image, a count
 * row, a video area with an image and a text, and an FtdHeart view. bind requires all six child
 * ids plus a ConstraintLayout root. The binding keeps the hint image, count row, video area and
 * heart view as fields and gives the root through getRoot. The first missing child id ends bind
 * with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevel.customViews.FtdHeart;
import com.pribevel.logoquizmc.R;

public final class HelpsFtdLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final FtdHeart viewHeart;

  private HelpsFtdLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHint,
      @NonNull ImageView ivVideo, @NonNull LinearLayout layoutCount,
      @NonNull ConstraintLayout rootLayout, @NonNull RelativeLayout layoutVideo,
      @NonNull TextView tvVideo, @NonNull FtdHeart viewHeart) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.layoutCount = layoutCount;
    this.layoutVideo = layoutVideo;
    this.viewHeart = viewHeart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpsFtdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the XML root's layout params have no parent to resolve against, and the
    // result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpsFtdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hints_ftd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpsFtdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_hint;
      ImageView ivHint = rootView.findViewById(id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layout_count;
      LinearLayout layoutCount = rootView.findViewById(id);
      if (layoutCount == null) {
        break missingId;
      }

      // This cast sits between lookups. A wrong root type throws ClassCastException only if
      // iv_hint, iv_video and layout_count were all found, and it does so before layout_video,
      // tv_video or view_heart are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.layout_video;
      RelativeLayout layoutVideo = rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.view_heart;
      FtdHeart viewHeart = rootView.findViewById(id);
      if (viewHeart == null) {
        break missingId;
      }

      // rootLayout fills both the root slot and the rootLayout slot, since both are the same cast
      // root view.
      return new HelpsFtdLayoutBinding(rootLayout, ivHint, ivVideo, layoutCount,
          rootLayout, layoutVideo, tvVideo, viewHeart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
