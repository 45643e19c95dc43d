/*
 * Builds its layout in code (a centred vertical column) and shows it as a dialog. The static show
 * makes, configures and displays one, then records it in a shared static field.
 * setCancelButtonListener reads that field, so it only has an effect after a call to show.
 */
package com.obnetec.umind.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinner, a message and a cancel button. The dialog shown last is the one
 * the static setCancelButtonListener acts on.
 */
public class DazzleProgressDialog extends Dialog {
    /**
     * Never cleared, so it keeps the last dialog shown even after that dialog is dismissed.
     */
    private static DazzleProgressDialog current;

    private final TextView messageView;
    private final Button cancelButton;

    public DazzleProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp in pixels; for example, a density of 2 gives 48 px on every side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        // GONE takes no space, so the dialog is only a spinner and a message until a listener is
        // set.
        cancelButton.setVisibility(View.GONE);
        layout.addView(cancelButton);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public static DazzleProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        DazzleProgressDialog dialog = new DazzleProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        current = dialog;
        return dialog;
    }

    /**
     * Shows the cancel button on the dialog shown last; pressing it calls listener and closes the
     * dialog.
     */
    public static void setCancelButtonListener(View.OnClickListener listener) {
        // The lambda holds this local copy, so a later show that replaces current does not change
        // which dialog the button closes.
        DazzleProgressDialog dialog = current;
        if (dialog == null) {
            return;
        }
        dialog.cancelButton.setVisibility(View.VISIBLE);
        dialog.cancelButton.setOnClickListener(v -> {
            // With a null listener, the button still closes the dialog.
            if (listener != null) {
                listener.onClick(v);
            }
            // dismiss, not cancel, so the OnCancelListener passed to show is not called from this
            // button.
            dialog.dismiss();
        });
    }
}
