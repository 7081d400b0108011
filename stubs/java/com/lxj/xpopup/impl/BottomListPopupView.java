// Stand-in for XPopup (com.lxj.xpopup.impl): a single-choice list dialog at the bottom of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView {
    private final Context context;
    private final String title;
    private final String[] data;
    private final int checkedPosition;
    private final OnSelectListener listener;

    public BottomListPopupView(Context context, String title, String[] data, int checkedPosition, OnSelectListener listener) {
        this.context = context;
        this.title = title;
        this.data = data;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    public void show() {
        // Shown as an AlertDialog radio list, not XPopup's own animated bottom sheet view.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(data, checkedPosition, (d, which) -> {
                    d.dismiss();
                    listener.onSelect(which, data[which]);
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
