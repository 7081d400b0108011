// Stand-in for XPopup (com.lxj.xpopup): builds the bottom list popup as a plain AlertDialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored here; XPopup frees the popup on dismiss when this is true.
         */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            return this;
        }

        /**
         * iconIds is ignored; XPopup shows those icons beside the entries.
         */
        public BottomListPopupView asBottomList(String title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener listener) {
            return new BottomListPopupView(context, title, data, checkedPosition, listener);
        }
    }
}
