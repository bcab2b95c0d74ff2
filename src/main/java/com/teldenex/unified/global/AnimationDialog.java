/*
 * Plays a Lottie animation above a message inside a dialog with a transparent window background.
 * showAnimation creates the dialog and its views without displaying them. show then displays the
 * dialog and starts playback, and dismissAnimation cancels playback and closes the dialog.
 * setMessage must be called before showAnimation to take effect. makeNotCancelable, show and
 * dismissAnimation all use the dialog that showAnimation creates.
 */
package com.teldenex.unified.global;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AnimationDialog
{

    private boolean repeatMode;
    private Dialog dialog;
    private Activity activity;
    LottieAnimationView animationView;
    /**
     * Starts empty, so the message view is set to empty text when no message is given.
     */
    private String message = "";
    private int animationResId;
    int topMargin;
    int leftMargin;
    int animationHeight;

    /**
     * Creates a dialog that plays an animation above a message.
     * @param act activity hosting the dialog
     * @param resId animation resource
     * @param topMargin top margin of the message
     * @param leftMargin left margin of the message
     * @param animationHeight height of the animation view
     */

    public AnimationDialog(Activity act, int resId, int topMargin, int leftMargin, int animationHeight) {
        activity = act;
        this.animationResId = resId;
        this.topMargin=topMargin;
        this.leftMargin=leftMargin;
        this.animationHeight=animationHeight;
    }

    public void showAnimation(Animator.AnimatorListener animListener) {
        try {

            dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.animation_layout);
            MaTextView textView = (MaTextView) dialog.findViewById(R.id.success_message);
            animationView = dialog.findViewById(R.id.lottieAnimationView);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // Only the left and top margins are applied; the right and bottom margins are set to
            // zero.
            params1.setMargins(leftMargin, topMargin, 0, 0);
            textView.setLayoutParams(params1);
            Display display = activity.getWindowManager().getDefaultDisplay();
            // The animation view spans the full display width at the given height. For example, a
            // 1080-pixel-wide display with animationHeight 400 gives a 1080 by 400 view.
            int width = display.getWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,  animationHeight);
            animationView.setLayoutParams(params);
            if (repeatMode) {
                animationView.setRepeatMode(LottieDrawable.INFINITE );
            }
            textView.setText(message);

            animationView.setAnimation(animationResId);
            // The listener is attached before show starts playback, so it can receive the start
            // callback.
            animationView.addAnimatorListener(animListener);

        } catch (Exception e) {
        }
    }

    public void dismissAnimation() {
        animationView.cancelAnimation();
        dialog.dismiss();

    }

    public void show() {
        dialog.show();
        animationView.playAnimation();
    }

    public void makeNotCancelable() {
        dialog.setCancelable(false);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
