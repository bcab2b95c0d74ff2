/*
 * Shared base for dialog fragments: resizes the dialog window to nearly the visible screen width,
 * wraps its height and centres it.
 */
package com.teldenex.unified.ui.dialogs;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.WindowManager;

public class BaseDialogFragment extends DialogFragment {


    protected void sizeDialogToVisibleFrame() {
        Rect insets = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(insets);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getDialog().getWindow().getAttributes());
        // Example: a visible frame 1080 px wide gives a width of 1026 px; the cast drops any
        // fraction.
        lp.width = (int) (insets.width() * 0.95f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(lp);
    }

}
