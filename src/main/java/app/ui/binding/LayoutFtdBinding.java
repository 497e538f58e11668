/*
 * Inflates or wraps the layout_ftd layout, a LinearLayout with an edited and an original image,
 * each in a RelativeLayout with its own ProgressBar, plus a margin view. bind requires all seven
 * child ids and a LinearLayout root. Every looked-up view is kept as a public field, and the root
 * is exposed twice, through getRoot and as rootLayout. The first absent id ends bind with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

public final class LayoutFtdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdited;

  @NonNull
  public final ImageView ivOriginal;

  /**
   * This is the same object that getRoot returns, because bind passes the one cast root into both
   * constructor slots.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout layoutEditedImg;

  @NonNull
  public final RelativeLayout layoutOriginalImg;

  @NonNull
  public final ProgressBar pbEditedImg;

  @NonNull
  public final ProgressBar pbOriginalImg;

  @NonNull
  public final View viewMargin;

  private LayoutFtdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdited,
      @NonNull ImageView ivOriginal, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout layoutEditedImg, @NonNull RelativeLayout layoutOriginalImg,
      @NonNull ProgressBar pbEditedImg, @NonNull ProgressBar pbOriginalImg,
      @NonNull View viewMargin) {
    this.rootView = rootView;
    this.ivEdited = ivEdited;
    this.ivOriginal = ivOriginal;
    this.rootLayout = rootLayout;
    this.layoutEditedImg = layoutEditedImg;
    this.layoutOriginalImg = layoutOriginalImg;
    this.pbEditedImg = pbEditedImg;
    this.pbOriginalImg = pbOriginalImg;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFtdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds the new root, so layout
    // attributes on the XML root get no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFtdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ftd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFtdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_edited;
      ImageView ivEdited = rootView.findViewById(id);
      if (ivEdited == null) {
        break missingId;
      }

      id = R.id.iv_original;
      ImageView ivOriginal = rootView.findViewById(id);
      if (ivOriginal == null) {
        break missingId;
      }

      // The cast is placed after the two image lookups. If either image is missing, the
      // NullPointerException comes first; otherwise a non-LinearLayout root throws
      // ClassCastException before the remaining five ids are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.layout_edited_img;
      RelativeLayout layoutEditedImg = rootView.findViewById(id);
      if (layoutEditedImg == null) {
        break missingId;
      }

      id = R.id.layout_original_img;
      RelativeLayout layoutOriginalImg = rootView.findViewById(id);
      if (layoutOriginalImg == null) {
        break missingId;
      }

      id = R.id.pb_edited_img;
      ProgressBar pbEditedImg = rootView.findViewById(id);
      if (pbEditedImg == null) {
        break missingId;
      }

      id = R.id.pb_original_img;
      ProgressBar pbOriginalImg = rootView.findViewById(id);
      if (pbOriginalImg == null) {
        break missingId;
      }

      // view_margin is typed as a plain View, so a view of any class with that id satisfies the
      // lookup.
      id = R.id.view_margin;
      View viewMargin = rootView.findViewById(id);
      if (viewMargin == null) {
        break missingId;
      }

      return new LayoutFtdBinding(rootLayout, ivEdited, ivOriginal, rootLayout,
          layoutEditedImg, layoutOriginalImg, pbEditedImg, pbOriginalImg, viewMargin);
    }
    // For example, a layout lacking pb_original_img passes the first five checks and breaks with
    // id set to that progress bar's id, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
