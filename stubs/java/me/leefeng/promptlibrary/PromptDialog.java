// Stand-in for promptlibrary (me.leefeng.promptlibrary): a non-cancelable progress dialog with a text.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class PromptDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        dismiss();
        // A ProgressDialog here, not promptlibrary's own loading view.
        dialog = ProgressDialog.show(activity, null, text, true, false);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
