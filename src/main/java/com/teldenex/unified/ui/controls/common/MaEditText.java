/*
 * An EditText that sets its typeface from XML attributes via TypeFaces.applyFont. When an input
 * method connects, it lets the keyboard show an action key where the platform would otherwise
 * suppress it. A KeyboardInterceptor can be attached through setKbi and is kept in a public field.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.teldenex.unified.R;

public class MaEditText extends AppCompatEditText {

    public KeyboardInterceptor keyboardInterceptor;
    public int pendingCount;
    public char pendingChar;

    public interface KeyboardInterceptor {
    }

    public MaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public MaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr);
    }

    protected void applyAttributes(AttributeSet attrs, int defStyle) {

        // The platform edit text style is the fallback only when the tag names no style. The
        // two-argument constructor passes 0 here.
        int defStyleAttr = (attrs.getStyleAttribute() == 0) ? android.R.attr.editTextStyle : defStyle;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaEditText, defStyleAttr, 0);
        TypeFaces.applyFont(getContext(), this, a, 1, 0);
        a.recycle();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);

        // This must run after super, which fills imeOptions and sets IME_FLAG_NO_ENTER_ACTION for
        // multi-line fields. Clearing the flag lets the keyboard show the configured action
        // instead of a plain newline key.
        editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return inputConnection;
    }

    /**
     * Replaces any earlier interceptor; passing null clears the field.
     */
    public void setKbi(KeyboardInterceptor kbi) {
        this.keyboardInterceptor = kbi;
    }
}
