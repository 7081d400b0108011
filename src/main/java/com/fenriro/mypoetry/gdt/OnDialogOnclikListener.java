/*
 * Declares a single callback, confirm(), which takes and returns nothing.
 */
package com.fenriro.mypoetry.gdt;

public interface OnDialogOnclikListener {
    void confirm();
}
