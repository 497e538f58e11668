/*
 * Shows a welcome message that cannot be cancelled and whose text is formatted with the number
 * 1000. When OK is pressed it calls the listener's onContinue and then closes.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pribevel.logoquizmc.R;

import java.util.Locale;

public class WelcomeDialog extends Dialog {
    private WelcomeListener listener;

    public WelcomeDialog(Context context, WelcomeListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onOkClicked(View view) {
        listener.onContinue();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_welcome);
        // Back presses and outside touches do not close the dialog, so the OK handler is the only
        // path in this class that dismisses it.
        setCancelable(false);

        TextView tvMessage = findViewById(R.id.tv_message);
        findViewById(R.id.cv_ok).setOnClickListener(this::onOkClicked);

        // Locale.ENGLISH fixes how the number is formatted, so its digits do not follow the device
        // locale.
        tvMessage.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.welcome_dialog_message), 1000));
    }

    public interface WelcomeListener {
        void onContinue();
    }
}
