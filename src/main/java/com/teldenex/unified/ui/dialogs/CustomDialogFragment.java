/*
 * Builds an AlertDialog whose title, message, up to three buttons and request tag all come from
 * the argument Bundle. Each text can be given as a string resource id or as a literal string, and
 * only a non-empty text adds its part to the dialog. Button clicks go to a listener set with
 * setListener, or else to the host activity if it implements CustomDialogFragmentListener. The
 * request tag is passed with every click so one handler can tell several dialogs apart.
 */
package com.teldenex.unified.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private int layoutId = -1;
    private String titleText = "";
    private String messageText = "";
    private String button1Text = "";
    private String button2Text = "";
    private String button3Text = "";
    private CustomDialogFragmentListener      listener;
    private CustomDialogDismissListener       dismissListener;
    private int requestTag;
    private Bundle arguments;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must be stored before loadRequestTag and resolveText run, since both read this field.
        arguments = getArguments();

        loadRequestTag();

        titleText     = resolveText("titleid",  "titletext");
        messageText   = resolveText("messageid","messageText");
        button1Text   = resolveText("button1id","button1Text");
        button2Text   = resolveText("button2id","button2Text");
        button3Text   = resolveText("button3id","button3Text");

        final FragmentActivity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        // Only a positive layout id inflates a custom view; the initial -1 skips it.
        if (layoutId > 0) {
            builder.setView(getActivity().getLayoutInflater().inflate(layoutId, null));
        }
        if (!titleText.isEmpty()) {
            builder.setTitle(titleText);
        }
        if (!messageText.isEmpty()) {
            builder.setMessage(this.messageText);
        }
        // Button 1 maps to the positive button, 2 to neutral and 3 to negative; an empty text
        // leaves that button out.
        if (!button1Text.isEmpty()) {
            builder.setPositiveButton(button1Text, this);
        }
        if (!button2Text.isEmpty()) {
            builder.setNeutralButton(button2Text, this);
        }
        if (!button3Text.isEmpty()) {
            builder.setNegativeButton(button3Text, this);
        }

        return builder.create();
    }

    public void loadRequestTag() {
        if (arguments == null) {
            return;
        }
        // Becomes -1 when the key is missing; with no arguments at all the tag keeps the int
        // default 0.
        requestTag = arguments.getInt("requesttag", -1);
    }

    private String resolveText(String identifierName, String name) {
        if (arguments == null) {
            return "";
        }

        // The resource id wins: when titleid is set, titletext is ignored, and with neither key
        // the text is empty, so its part of the dialog is skipped.
        int idValue = arguments.getInt(identifierName, -1);
        String nameValue = "";
        if (idValue != -1) {
            nameValue = getResources().getString(idValue);
        }
        else {
            nameValue = arguments.getString(name);
            if (nameValue == null) {
                nameValue = "";
            }
        }

        return nameValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 'which' is the AlertDialog button constant (positive -1, negative -2, neutral -3). With
        // an explicit listener the fragment also dismisses itself, and dismissAllowingStateLoss
        // avoids the exception a plain dismiss throws after state has been saved.
        if (listener == null) {
            if (getActivity() instanceof CustomDialogFragmentListener) {
                ((CustomDialogFragmentListener)getActivity()).onButtonClicked(requestTag, which);
            }
            else {
                dismiss();
            }
        }
        else {
            listener.onButtonClicked(requestTag, which);
            dismissAllowingStateLoss();
        }
    }

    public void setListener(CustomDialogFragmentListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(CustomDialogDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface CustomDialogFragmentListener {
        void onButtonClicked(int requestTag, int button);
    }

    public interface CustomDialogDismissListener {
        void onDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        // The dismiss listener is always notified first; the fragment is dismissed through its
        // manager only while it is attached and resumed.
        if (isAdded() && isResumed()) {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
        }
    }
}
