/*
 * Builds the page list for a survey dialog from the CMS posts held in the Session response, plus a
 * map that tracks each question's answer. For the post whose id matches, the list gets an intro
 * page, one page per survey question and a closing thank-you page. The list goes to the view only
 * when it holds more than two entries. The questions list is created once in the constructor and
 * added to by each loadSurvey call, while the answers map is replaced on each call.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;

import com.teldenex.umw.model.Post;
import com.teldenex.umw.model.SurveyQuestions;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.viewmodel.SurveyQuestionsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyDialogPresenter {

    private ISurveyDialogView view;
    private Context context;
    /**
     * Keyed by type, id and text joined with underscores; every key starts with the value
     * "unanswered".
     */
    private Map<String, String> answers;
    private List<SurveyQuestionsModel> questions;

    public SurveyDialogPresenter(Context context, ISurveyDialogView view) {
        this.context = context;
        this.view = view;
        questions = new ArrayList<SurveyQuestionsModel>();
    }

    public void loadSurvey(int postId) {
        // Without CMS data or posts nothing is built and the view is not called, and answers stays
        // as it was.
        if (Session.getInstance().getResponse().getCmsData() != null && Session.getInstance().getResponse().getCmsData().getPosts() != null) {
            answers = new HashMap<String, String>();
            for (Post temp : Session.getInstance().getResponse().getCmsData().getPosts()) {

                // Every post with this id is expanded, so duplicate ids add their pages one after
                // another.
                if (temp.id == postId) {
                    SurveyQuestionsModel initialModel = new SurveyQuestionsModel();
                    if (temp.extra_message != null)
                        initialModel.setThirdOption(temp.extra_message);
                    if (temp.message != null)
                        initialModel.setSecondOption(temp.message);
                    if (temp.title != null)
                        initialModel.setQuestionText(temp.title);
                    // The intro page's first option always holds a fixed type string from
                    // resources, whatever the post contains.
                    initialModel.setFirstOption(context.getString(R.string.survey_initial_permission_type));
                    initialModel.setPosition(temp.id);
                    questions.add(initialModel);

                    // The matched post must have a non-null questions list, or this loop throws
                    // NullPointerException.
                    for (SurveyQuestions surveyQuestion : temp.questions) {
                        SurveyQuestionsModel model = new SurveyQuestionsModel();
                        if (surveyQuestion.getType() != null)
                            model.setFirstOption(surveyQuestion.getType());
                        if (surveyQuestion.getId() != null)
                            model.setQuestionId(surveyQuestion.getId());
                        if (surveyQuestion.getText() != null)
                            model.setQuestionText(surveyQuestion.getText());
                        model.setPosition(temp.id);
                        // For example, type "rating", id "7" and text "Rate us" give the key
                        // "rating_7_Rate us". A null part is joined as the text "null".
                        answers.put(surveyQuestion.getType() + "_" + surveyQuestion.getId() + "_" + surveyQuestion.getText(), "unanswered");
                        questions.add(model);
                    }
                    // The closing page has no position set, unlike the intro and question pages.
                    SurveyQuestionsModel model = new SurveyQuestionsModel();
                    model.setQuestionText(context.getString(R.string.survey_appreciation_note));
                    model.setFirstOption(context.getString(R.string.survey_last_screen_type));
                    questions.add(model);
                }
            }
            dispatchQuestions();
        }
    }

    public void dispatchQuestions() {
        // One matched post yields the questions count plus two pages, so this check shows the
        // dialog only when the post has at least one question.
        if (questions != null && questions.size() > 2)
            view.showQuestions(questions, answers);
    }

    public interface ISurveyDialogView {
        void showQuestions(List<SurveyQuestionsModel> questions, Map<String, String> answers);
    }
}
