/*
 * Inflates or wraps the layout_question_ftd_fail layout: a ConstraintLayout with retry and skip
 * cards, a heart image, a button container, retry and skip rows, and an EmojiTextView. bind checks
 * seven ids in order and needs all of them. The button container and the retry row are passed to
 * the constructor without being kept, and the binding exposes the two cards, the heart image, the
 * skip row and the emoji text. A missing id throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.logoquizmc.R;

public final class QuestionFtdFailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvRetry;

  @NonNull
  public final MaterialCardView cvSkip;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final LinearLayout layoutSkip;

  @NonNull
  public final EmojiTextView tvEmoji;

  private QuestionFtdFailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvRetry, @NonNull MaterialCardView cvSkip,
      @NonNull ImageView ivHeart, @NonNull ConstraintLayout layoutBtns,
      @NonNull LinearLayout layoutRetry, @NonNull LinearLayout layoutSkip,
      @NonNull EmojiTextView tvEmoji) {
    this.rootView = rootView;
    this.cvRetry = cvRetry;
    this.cvSkip = cvSkip;
    this.ivHeart = ivHeart;
    this.layoutSkip = layoutSkip;
    this.tvEmoji = tvEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionFtdFailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionFtdFailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root. When
    // attachToParent is true, the root is added to parent afterwards, and parent then must not be
    // null.
    View root = inflater.inflate(R.layout.layout_question_ftd_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionFtdFailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_retry;
      MaterialCardView cvRetry = rootView.findViewById(id);
      if (cvRetry == null) {
        break missingId;
      }

      id = R.id.cv_skip;
      MaterialCardView cvSkip = rootView.findViewById(id);
      if (cvSkip == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView ivHeart = rootView.findViewById(id);
      if (ivHeart == null) {
        break missingId;
      }

      // layout_btns is assigned from findViewById's generic result as a ConstraintLayout, so a
      // view of another class with this id throws ClassCastException.
      id = R.id.layout_btns;
      ConstraintLayout layoutBtns = rootView.findViewById(id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.layout_retry;
      LinearLayout layoutRetry = rootView.findViewById(id);
      if (layoutRetry == null) {
        break missingId;
      }

      id = R.id.layout_skip;
      LinearLayout layoutSkip = rootView.findViewById(id);
      if (layoutSkip == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      EmojiTextView tvEmoji = rootView.findViewById(id);
      if (tvEmoji == null) {
        break missingId;
      }

      // The root cast happens only after all seven views are found, and layoutBtns and layoutRetry
      // are handed over alongside the exposed views.
      return new QuestionFtdFailLayoutBinding((ConstraintLayout) rootView, cvRetry, cvSkip, ivHeart,
          layoutBtns, layoutRetry, layoutSkip, tvEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
