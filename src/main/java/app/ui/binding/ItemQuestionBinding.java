/*
 * Binds the item_question layout, whose root FrameLayout holds a card, two image views, a
 * QuestionImageLayout and an included dark overlay. inflate creates the tree and passes its root
 * to bind. bind looks up each required child in order and throws a NullPointerException naming the
 * first missing id. The included overlay is wrapped in its own ViewDarkBinding instead of being
 * stored as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.logoquizmc.R;

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvQuestion;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final QuestionImageLayout layoutQuestionImage;

  @NonNull
  public final ViewDarkBinding viewDark;

  private ItemQuestionBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cvQuestion,
      @NonNull ImageView ivBadge, @NonNull ImageView ivChecked,
      @NonNull QuestionImageLayout layoutQuestionImage, @NonNull FrameLayout fl,
      @NonNull ViewDarkBinding viewDark) {
    this.rootView = rootView;
    this.cvQuestion = cvQuestion;
    this.ivBadge = ivBadge;
    this.ivChecked = ivChecked;
    this.layoutQuestionImage = layoutQuestionImage;
    this.fl = fl;
    this.viewDark = viewDark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but detached, so it gets parent-derived layout params.
    // With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, so the first missing id is the one reported. With both
    // iv_badge and view_dark absent, only iv_badge is named.
    missingId: {
      id = R.id.cv_question;
      MaterialCardView cvQuestion = rootView.findViewById(id);
      if (cvQuestion == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = rootView.findViewById(id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.layout_question_image;
      QuestionImageLayout layoutQuestionImage = rootView.findViewById(id);
      if (layoutQuestionImage == null) {
        break missingId;
      }

      // fl is the root itself, not a child, so it needs no lookup and cannot be missing. fl and
      // getRoot return the same FrameLayout.
      FrameLayout fl = (FrameLayout) rootView;

      // view_dark is found as a plain View because it is the root of an included layout, not a
      // view of a custom class.
      id = R.id.view_dark;
      View viewDark = rootView.findViewById(id);
      if (viewDark == null) {
        break missingId;
      }
      // Wrapping the found overlay root lets callers reach its inner views through viewDark rather
      // than through fields on this class.
      ViewDarkBinding binding_viewDark = ViewDarkBinding.bind(viewDark);

      return new ItemQuestionBinding((FrameLayout) rootView, cvQuestion, ivBadge, ivChecked,
          layoutQuestionImage, fl, binding_viewDark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
