/*
 * Inflates or wraps the layout_hints layout, a LinearLayout root holding five MaterialCardView
 * entries plus a video image and text. bind looks up the cards first, then the video image and
 * text, and requires all seven to exist. Only the five cards and the root are exposed, and a
 * missing id stops bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.logoquizmc.R;

public final class HelpsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvHints;

  @NonNull
  public final MaterialCardView cvInstagram;

  @NonNull
  public final MaterialCardView cvLine;

  @NonNull
  public final MaterialCardView cvVideo;

  @NonNull
  public final MaterialCardView cvWhatsapp;

  private HelpsLayoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvHints,
      @NonNull MaterialCardView cvInstagram, @NonNull MaterialCardView cvLine,
      @NonNull MaterialCardView cvVideo, @NonNull MaterialCardView cvWhatsapp,
      @NonNull ImageView ivVideo, @NonNull LinearLayout layoutVideo, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.cvHints = cvHints;
    this.cvInstagram = cvInstagram;
    this.cvLine = cvLine;
    this.cvVideo = cvVideo;
    this.cvWhatsapp = cvWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form uses no parent and does not attach, so the caller must place getRoot
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated LinearLayout and not the parent. bind casts
    // that root, and with attaching left to inflate it would receive the parent instead.
    View root = inflater.inflate(R.layout.layout_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_hints;
      MaterialCardView cvHints = rootView.findViewById(id);
      if (cvHints == null) {
        break missingId;
      }

      id = R.id.cv_instagram;
      MaterialCardView cvInstagram = rootView.findViewById(id);
      if (cvInstagram == null) {
        break missingId;
      }

      id = R.id.cv_line;
      MaterialCardView cvLine = rootView.findViewById(id);
      if (cvLine == null) {
        break missingId;
      }

      id = R.id.cv_video;
      MaterialCardView cvVideo = rootView.findViewById(id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.cv_whatsapp;
      MaterialCardView cvWhatsapp = rootView.findViewById(id);
      if (cvWhatsapp == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      // The root itself is taken as layoutVideo and cast to LinearLayout here, after iv_video is
      // found and before tv_video is checked. A root of another type throws ClassCastException at
      // this point.
      LinearLayout layoutVideo = (LinearLayout) rootView;

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // layoutVideo goes in as both the binding root and the layout argument, because both come
      // from the same cast root view.
      return new HelpsLayoutBinding(layoutVideo, cvHints, cvInstagram, cvLine, cvVideo,
          cvWhatsapp, ivVideo, layoutVideo, tvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
