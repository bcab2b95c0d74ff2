package com.teldenex.unified.ui.viewmodel;

/**
 * Stored survey trigger state of one post, kept as Gson JSON: surveyId counts the occurrences so
 * far, answer is the number of occurrences that completes the trigger, comment the post's modified
 * value.
 */
public class SurveyDataStoringModel {

    /**
     * The counts are held as strings, so comparing them as numbers needs parsing first.
     */
    private String surveyId;
    private String answer;
    private String comment;
    /**
     * completed is false until set.
     */
    private boolean completed;

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
