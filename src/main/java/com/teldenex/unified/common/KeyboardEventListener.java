/*
 * Infers when the soft keyboard opens and closes from changes in the activity's visible height on
 * each global layout pass. The height captured at construction is taken as the closed baseline. A
 * drop below the last seen height while hidden counts as opening, and a return to exactly the
 * baseline while shown counts as closing. lastHeight keeps the previous pass's height.
 */
package com.teldenex.unified.common;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.teldenex.unified.utils.ScreenUtils;

public class KeyboardEventListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private IKeyboardListener listener;
    private Activity activity;
    private int initialHeight;
    private int lastHeight;
    private boolean keyboardVisible;

    public KeyboardEventListener(Activity activity, IKeyboardListener listener)
    {
        this.activity = activity;
        this.listener = listener;

        captureInitialHeight();
    }

    @Override
    public void onGlobalLayout()
    {
        // lastHeight starts at 0, so the first pass sees a change, but neither check fires: 0 is
        // not greater than the height, and the keyboard is not yet marked visible.
        if (!hasHeightChanged())
        {
            updateLastHeight();
            return;
        }

        // Example: baseline 1800, the height drops to 1000, and lastHeight 1800 is greater than
        // 1000, so it opens. A later 1800 equals the baseline, so it closes; a height of 1200
        // while shown fires nothing.
        if (isKeyboardOpening())
        {
            listener.onKeyboardOpened();
            keyboardVisible = true;
        }
        else if (isKeyboardClosing())
        {
            listener.onKeyboardClosed();
            keyboardVisible = false;
        }

        updateLastHeight();
    }

    private void captureInitialHeight()
    {
        initialHeight = ScreenUtils.getVisibleHeight(activity);
    }

    private boolean hasHeightChanged()
    {
        return lastHeight != ScreenUtils.getVisibleHeight(activity);
    }

    private boolean isKeyboardOpening()
    {
        if(keyboardVisible)
        {
            return false;
        }

        return lastHeight > ScreenUtils.getVisibleHeight(activity);
    }

    private boolean isKeyboardClosing()
    {
        if(!keyboardVisible)
        {
            return false;
        }

        // Only an exact match with the construction-time height counts as closed; any other height
        // keeps keyboardVisible true.
        return initialHeight == ScreenUtils.getVisibleHeight(activity);
    }

    private void updateLastHeight()
    {
        lastHeight = ScreenUtils.getVisibleHeight(activity);
    }

    public interface IKeyboardListener
    {
        void onKeyboardOpened();
        void onKeyboardClosed();
    }
}
