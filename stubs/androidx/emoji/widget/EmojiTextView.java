// Stand-in for androidx.emoji.widget.EmojiTextView (emoji-appcompat, not served here): a TextView that hands
// its emoji handling on to emoji2-views-helper's EmojiTextViewHelper, which passes text through unchanged
// while EmojiCompat is not configured.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiTextView extends TextView {
    // No initializer: TextView's constructor calls setFilters before the fields of this class are set.
    private EmojiTextViewHelper emojiTextViewHelper;

    public EmojiTextView(Context context) {
        super(context);
        getEmojiTextViewHelper().updateTransformationMethod();
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEmojiTextViewHelper().updateTransformationMethod();
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getEmojiTextViewHelper().updateTransformationMethod();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getEmojiTextViewHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (emojiTextViewHelper == null) {
            emojiTextViewHelper = new EmojiTextViewHelper(this);
        }
        return emojiTextViewHelper;
    }
}
