// Stand-in for the maker's base module (com.dqh.basemoudle): the buttons' callback of UtilDialog.
package com.dqh.basemoudle.gdt;

public abstract class OnDialogOnclikListener {
    protected abstract void confirm();

    protected void cancle() {
    }
}
