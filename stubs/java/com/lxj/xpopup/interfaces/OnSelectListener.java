// Stand-in for XPopup (com.lxj.xpopup.interfaces): reports the chosen list entry.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
