// Stand-in for the maker's base module (com.dqh.basemoudle): plain Android alert dialogs, no ads.
package com.dqh.basemoudle.gdt;

import android.app.Activity;
import android.app.AlertDialog;

public class UtilDialog {
    public static void showWarningDialog(Activity activity, String cancelText, String confirmText, String message, OnDialogOnclikListener listener) {
        showNoADWarningDialog(activity, cancelText, confirmText, message, true, listener);
    }

    public static void showNoADWarningDialog(Activity activity, String cancelText, String confirmText, String message, boolean cancelable, final OnDialogOnclikListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, (dialog, which) -> listener.cancle())
                .setPositiveButton(confirmText, (dialog, which) -> listener.confirm())
                .show();
    }

    public static void showExitAppDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出应用吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .show();
    }
}
