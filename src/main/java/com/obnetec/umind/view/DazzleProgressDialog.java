package com.obnetec.umind.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetec.umind.databinding.DialogBaseProgressBinding;

/**
 * Waiting dialog with a message, a spinning bar and a cancel button. The cancel button runs the
 * listener given to setCancelButtonListener and closes the dialog.
 */
public class DazzleProgressDialog extends Dialog {

    public interface OnCancelButtonListener {
        void onCancel();
    }

    private static OnCancelButtonListener cancelButtonListener;

    private final TextView messageView;

    public DazzleProgressDialog(Context context) {
        super(context);
        DialogBaseProgressBinding binding = DialogBaseProgressBinding.inflate(LayoutInflater.from(context));
        binding.progressBar.setIndeterminate(true);
        messageView = binding.text;
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(24, 24, 24, 24);
        cancel.setOnClickListener(v -> {
            if (cancelButtonListener != null) {
                cancelButtonListener.onCancel();
            }
            cancel();
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(binding.getRoot());
        root.addView(cancel);
        setContentView(root);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates and shows the dialog. A null cancel listener leaves cancelling by the back key
     * without a callback.
     */
    public static DazzleProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        DazzleProgressDialog dialog = new DazzleProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Shared by every instance: the action of the cancel button of the dialog shown next.
     */
    public static void setCancelButtonListener(OnCancelButtonListener listener) {
        cancelButtonListener = listener;
    }
}
