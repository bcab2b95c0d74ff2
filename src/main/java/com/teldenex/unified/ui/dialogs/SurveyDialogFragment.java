/*
 * Shows a paged survey in a dialog. onCreateView reads the trigger type from the arguments and
 * starts a SurveyDialogPresenter, which receives that type in loadSurvey and hands back questions
 * and an answer map through showQuestions. The adapter reports each answer to onSurveyAnswer,
 * which writes it into that map. Selecting the last page schedules completion, which closes the
 * dialog and sends the collected answers as one Localytics event. Answers are recorded and sent
 * only when the current Configuration has an app key.
 */
package com.teldenex.unified.ui.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.localytics.android.Localytics;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.ui.adapters.SurveyAdapter;
import com.teldenex.unified.ui.controls.SurveyViewPager;
import com.teldenex.unified.ui.presenters.SurveyDialogPresenter;
import com.teldenex.unified.ui.viewmodel.SurveyQuestionsModel;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class SurveyDialogFragment extends BaseDialogFragment implements SurveyAdapter.OnSurveyListener, SurveyDialogPresenter.ISurveyDialogView {

    @BindView(R.id.pager)
    SurveyViewPager pager;

    private int triggerType;
    private SurveyDialogPresenter presenter;
    private SurveyAdapter adapter;

    /**
     * Holds the same map object passed to showQuestions, so answers written here land in that map.
     */
    private Map<String, String> answers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        sizeDialogToVisibleFrame();

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and without arguments triggerType keeps
            // its default of 0.
            triggerType = bundle.getInt("surveyTriggerType");
        }

        View view = inflater.inflate(R.layout.fragment_survey_layout, container);
        ButterKnife.bind(this, view);
        startPresenter();
        return view;
    }

    public void startPresenter() {
        presenter = new SurveyDialogPresenter(getContext(), this);
        presenter.loadSurvey(triggerType);
    }

    @Override
    public void onSurveyCompleted() {
        dismiss();
        // Sending after dismiss still works, because this fragment keeps its reference to the
        // answers map.
        sendAnalytics();

    }

    @Override
    public void onSurveyAnswer(String question, String answer) {
        // Pairs with a null or empty question or answer are skipped, and a repeated question
        // overwrites its earlier answer.
        if (Configuration.getCurrentInstance().hasAppKey()) {
            if (!StringUtils.isNullOrEmpty(question) && !StringUtils.isNullOrEmpty(answer))
                answers.put(question, answer);
        }
    }

    void sendAnalytics() {
        if (Configuration.getCurrentInstance().hasAppKey()) {
            if (answers != null && !answers.isEmpty()) {
                // The event name joins "survey " with the trigger type; trigger 3 gives "survey
                // 3".
                Localytics.tagEvent("survey " + triggerType, answers);
            }
        }
    }

    @Override
    public void showQuestions(final List<SurveyQuestionsModel> questions, Map<String, String> mAnswers) {
        this.answers = mAnswers;
        adapter = new SurveyAdapter(questions, getContext(), pager);
        adapter.setOnSurveyListener(this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last page finishes the survey after a short delay
                if (position == questions.size() - 1) {
                    // With five questions, selecting position 4 posts this runnable. After 2000 ms
                    // it adds "survey status" = "completed" and then finishes the survey.
                    pager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSurveyAnswer("survey status", "completed");
                            onSurveyCompleted();
                        }
                    }, 2 * 1000);
                }
            }
        });
    }
}
