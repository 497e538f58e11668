/*
 * Shows a confirmation dialog with an optional title, message, title icon and up to two buttons,
 * and reports which button was pressed. The constructor stores the texts and the setters adjust
 * the message, icon and listener. onCreate inflates the layout and calls bindViews, which copies
 * the stored values into the views once. For this reason, setSpannableMessage and setIconRes must
 * be called before the dialog is first created. The listener, by contrast, is read at click time.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pribevel.logoquizmc.R;

import java.util.Objects;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ButtonListener listener;
    private String title, message, positiveText, negativeText;
    /**
     * When this is non-null it replaces the plain message text, but the plain message still
     * decides whether the message view is shown.
     */
    private Spannable spannableMessage = null;
    /**
     * 0 means no icon is drawn at the end of the title.
     */
    private int iconRes = 0;

    public ConfirmDialog(Context context, String title, String message, String positiveText, String negativeText) {
        super(context);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    private void bindViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvPositive = findViewById(R.id.tv_positive);
        TextView tvNegative = findViewById(R.id.tv_negative);
        FrameLayout cvPositive = (CardView) findViewById(R.id.cv_positive);
        FrameLayout cvNegative = (CardView) findViewById(R.id.cv_negative);

        tvTitle.setText(title);
        if (spannableMessage == null)
            tvMessage.setText(message);
        else
            tvMessage.setText(spannableMessage);
        tvPositive.setText(positiveText);
        tvNegative.setText(negativeText);

        // Each empty string hides its view; for example, a negativeText of "" hides the negative
        // card, leaving a one-button dialog. All four texts must be non-null, since isEmpty is
        // called on each.
        tvTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
        tvMessage.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
        cvPositive.setVisibility(positiveText.isEmpty() ? View.GONE : View.VISIBLE);
        cvNegative.setVisibility(negativeText.isEmpty() ? View.GONE : View.VISIBLE);

        // Clicks are registered on the text views inside the cards, so onClick tells the buttons
        // apart by the text view ids.
        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
    }

    public void setButtonListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void setSpannableMessage(Spannable spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, any button simply closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }

        // With a listener set, the dialog stays open; the listener receives this dialog and must
        // dismiss it if needed.
        switch (view.getId()) {
            case R.id.tv_negative:
                listener.onNegativeClick(this);
                break;
            case R.id.tv_positive:
                listener.onPositiveClick(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, so these two
        // calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app);

        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getAttributes().windowAnimations = R.style.AppDialogAnimation;
        bindViews();
    }

    public interface ButtonListener {
        void onPositiveClick(ConfirmDialog confirmDialog);

        void onNegativeClick(ConfirmDialog confirmDialog);
    }
}
