/*
 * Password reset presenter that requests a reset for a serial, or completes one with two answers
 * or with a code and an answer map.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import java.util.Map;

public interface IResetPasswordPresenter extends IPresenter {
    void requestPasswordReset(String serial);

    void resetPassword(String serial, String answerOne, String answerTwo);

    void setResetEnabled(boolean enabled);

    void resetPasswordWithAnswers(String serial, String code, Map<String, String> answers);
}
