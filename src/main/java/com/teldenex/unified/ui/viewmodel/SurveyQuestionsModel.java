package com.teldenex.unified.ui.viewmodel;

/**
 * One page of the survey dialog. The presenter fills it through the option setters: the first
 * option is the page type, the second and third the intro page's message and extra message.
 */
public class SurveyQuestionsModel {

    private String type;
    private String id;
    private String question;
    private String message;
    private String extraMessage;
    private int position;

    public String getType() {
        return type;
    }

    /**
     * The first option fills type; the option setters are the only way to set type, message and
     * extra message.
     */
    public void setFirstOption(String firstOption) {
        this.type = firstOption;
    }

    public String getId() {
        return id;
    }

    /**
     * setQuestionId fills id, read back through getId.
     */
    public void setQuestionId(String questionId) {
        this.id = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestionText(String questionText) {
        this.question = questionText;
    }

    public String getMessage() {
        return message;
    }

    public void setSecondOption(String secondOption) {
        this.message = secondOption;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setThirdOption(String thirdOption) {
        this.extraMessage = thirdOption;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
