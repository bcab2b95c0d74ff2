/*
 * Drives a paged survey in which each page is one SurveyQuestionsModel. Every page is inflated
 * from one layout, and sections are shown or hidden by the question's type string, compared
 * case-insensitively against string resources. An answer goes to the OnSurveyListener as a key
 * made of type, id and question text plus an answer string. The adapter then moves the
 * SurveyViewPager to the next page, or reports completion if the page is the last one. Cancel
 * reports a declined or cancelled status and also ends the survey. Each handler calls the listener
 * directly, so setOnSurveyListener must run before any page is tapped.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.SurveyViewPager;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.SurveyQuestionsModel;

import java.util.List;

public class SurveyAdapter extends PagerAdapter {

    private Context context;
    private List<SurveyQuestionsModel> questions;
    /**
     * This is the pager the answer handlers advance. It is the one passed to the constructor,
     * independent of the container that each page is added to.
     */
    private SurveyViewPager viewPager;

    private SurveyAdapter.OnSurveyListener listener;

    public interface OnSurveyListener {
        void onSurveyCompleted();
        void onSurveyAnswer(String question, String answer);
    }

    public SurveyAdapter(List<SurveyQuestionsModel> items, Context context, SurveyViewPager viewPager) {
        this.questions = items;
        this.context = context;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container must be a ViewPager; any other container makes this cast throw
        // ClassCastException.
        ViewPager pager = (ViewPager) container;
        View view = createPageView(position, pager);
        pager.addView(view);
        return view;
    }

    /**
     * Builds and wires one page without attaching it; instantiateItem does the adding. Every
     * handler below captures position, so each page always answers for the question it was built
     * for.
     */
    public View createPageView(final int position, final ViewPager pager) {
        // The context must be an Activity for this cast to succeed.
        final View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.survey__adapter_item, pager, false);

        final ItemHolder viewHolder = new ItemHolder(rowView);

        // configure view holder
        rowView.setTag(viewHolder);

        viewHolder.surveyQuestion.setText(questions.get(position).getQuestion());

        //IF ANY CHANGES OF THE SURVEY OCCURED UPDATE THE CODE BELOW
        if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_last_screen_type))) {
            // The closing page hides the whole question area and shows the question text, padded
            // with leading spaces, in the appreciation note together with the confirmation image.
            viewHolder.surveyLayout.setVisibility(View.GONE);
            viewHolder.appreciationNote.setText("        "+ questions.get(position).getQuestion());
            viewHolder.appreciationNote.setVisibility(View.VISIBLE);
            viewHolder.confirmationImage.setVisibility(View.VISIBLE);
        } else if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_initial_permission_type))) {
            // The opening page shows the message and the extra message and relabels next and
            // cancel with its own strings. This branch does not change the visibility of those two
            // controls.
            viewHolder.surveyMessage.setVisibility(View.VISIBLE);
            viewHolder.surveyMessage.setText(questions.get(position).getMessage());
            viewHolder.surveyExtraMessage.setVisibility(View.VISIBLE);
            viewHolder.surveyExtraMessage.setText(questions.get(position).getExtraMessage());
            viewHolder.surveyNext.setText(context.getString(com.teldenex.unified.R.string.survey_initial_submit));
            viewHolder.surveyCancel.setText(context.getString(com.teldenex.unified.R.string.survey_initial_cancel));
        } else if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_question_type_nps))) {
            viewHolder.surveyQuestionLayout.setVisibility(View.VISIBLE);
            // The counter is position over size minus two. For example, with six entries the page
            // at position 3 reads "  3/4  ". This NPS branch omits the space after the slash,
            // which the other types include.
            viewHolder.questionCount.setText("  " + position + "/" + (questions.size() - 2) + "  ");
            viewHolder.seekBarLayout.setVisibility(View.VISIBLE);
            // Only the final entry's next control is relabelled as submit; tapping it then reports
            // completion instead of paging.
            if (position == questions.size()-1) {
                viewHolder.surveyNext.setText(context.getString(com.teldenex.unified.R.string.survey_submit));
            }
            // Seeds the number and its color from the bar's starting progress, because the change
            // listener set below reacts only to later changes.
            viewHolder.seekBarNumber.setText(String.valueOf(viewHolder.seekBar.getProgress()));
            viewHolder.seekBarNumber.setTextColor(colorForRating(viewHolder.seekBar.getProgress()));
            viewHolder.surveyNext.setVisibility(View.VISIBLE);
        } else if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_question_type_rating_5))) {
            viewHolder.surveyQuestionLayout.setVisibility(View.VISIBLE);
            viewHolder.questionCount.setText("  " + position + "/ " + (questions.size() - 2) + "  ");
            viewHolder.surveyRating.setNumStars(5);
            viewHolder.surveyRating.setVisibility(View.VISIBLE);
            if (position == questions.size()-1) {
                viewHolder.surveyNext.setText(context.getString(com.teldenex.unified.R.string.survey_submit));
            }
            viewHolder.surveyNext.setVisibility(View.VISIBLE);
        } else if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_question_type_free_form))) {
            viewHolder.surveyQuestionLayout.setVisibility(View.VISIBLE);
            viewHolder.questionCount.setText("  " + position + "/ " + (questions.size() - 2) + "  ");
            viewHolder.surveyEditText.setVisibility(View.VISIBLE);
            viewHolder.textWatcher.setVisibility(View.VISIBLE);
            if (position == questions.size()-1) {
                viewHolder.surveyNext.setText(context.getString(com.teldenex.unified.R.string.survey_submit));
            }
            viewHolder.surveyNext.setVisibility(View.VISIBLE);
        } else {
            // Any type not matched above is treated as a yes/no question. The two answer buttons
            // appear and next is hidden, so the page moves forward only through an answer button.
            viewHolder.surveyQuestionLayout.setVisibility(View.VISIBLE);
            viewHolder.questionCount.setText("  " + position + "/ " + (questions.size() - 2) + "  ");
            viewHolder.surveyNegativeButton.setVisibility(View.VISIBLE);
            viewHolder.surveyPositiveButton.setVisibility(View.VISIBLE);
            viewHolder.surveyNext.setVisibility(View.GONE);
        }

        //Listeners for views
        viewHolder.surveyPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key joins type, id and question with underscores; for example, type T, id 7
                // and question Q give "T_7_Q", with "Yes" as the answer.
                listener.onSurveyAnswer(questions.get(position).getType() + "_" + questions.get(position).getId() + "_" + questions.get(position).getQuestion(), "Yes");
                // The last position has no next page, so completion is reported instead.
                if (position == questions.size() - 1) {
                    listener.onSurveyCompleted();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        });

        viewHolder.surveyNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSurveyAnswer(questions.get(position).getType() + "_" + questions.get(position).getId() + "_" + questions.get(position).getQuestion(), "No");
                if (position == questions.size() - 1) {
                    listener.onSurveyCompleted();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        });

        viewHolder.surveyRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating dragged below one star snaps back to one. setRating fires this listener
                // again, and that second call stops at this check.
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                }
            }
        });

        viewHolder.surveyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each input type reads its own control. NPS sends the seek bar progress as an
                // integer string, rating sends the star value as a float string such as "4.0", and
                // free-form sends the typed text. Types matched by none of these branches, such as
                // the opening page, send no answer but still advance or complete.
                if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_question_type_nps))) {
                    listener.onSurveyAnswer(questions.get(position).getType() + "_" + questions.get(position).getId() + "_" + questions.get(position).getQuestion(), String.valueOf(viewHolder.seekBar.getProgress()));
                } else if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_question_type_rating_5))) {
                    listener.onSurveyAnswer(questions.get(position).getType() + "_" + questions.get(position).getId() + "_" + questions.get(position).getQuestion(), String.valueOf(viewHolder.surveyRating.getRating()));
                } else if (questions.get(position).getType().equalsIgnoreCase(context.getString(com.teldenex.unified.R.string.survey_question_type_free_form))) {
                    listener.onSurveyAnswer(questions.get(position).getType() + "_" + questions.get(position).getId() + "_" + questions.get(position).getQuestion(), viewHolder.surveyEditText.getText().toString());
                }
                if (position == questions.size() - 1) {
                    listener.onSurveyCompleted();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        });

        viewHolder.surveyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel on the first page is reported as "declined" and on any later page as
                // "cancelled"; in both cases the survey then ends through onSurveyCompleted.
                if (position == 0) {
                    listener.onSurveyAnswer("survey status", "declined");
                } else {
                    listener.onSurveyAnswer("survey status", "cancelled");
                }
                listener.onSurveyCompleted();
            }
        });

        viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, since fromUser is not checked.
                viewHolder.seekBarNumber.setText(String.valueOf(progress));
                viewHolder.seekBarNumber.setTextColor(colorForRating(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        viewHolder.surveyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Shows the current length over 256; for example, typing 12 characters shows
                // "12/256".
                viewHolder.textWatcher.setText(length + "/256");
            }
        });
        return rowView;
    }

    /**
     * Removes the same view that instantiateItem returned as the page key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Three bands of progress: below 4 uses the low color, 4 to 6 the average color, and 7 and
     * above the good color. For example, 5 is average and 7 is good.
     */
    private int colorForRating(int rating) {
        if (rating < 4) {
            return ContextCompat.getColor(context, R.color.rating_low);
        } else if (rating < 7) {
            return ContextCompat.getColor(context, R.color.rating_average);
        } else {
            return ContextCompat.getColor(context, R.color.rating_good);
        }
    }

    /**
     * Holds every view a survey page can use. All of them are required bindings, and
     * createPageView only changes which ones are visible for each question type.
     */
    static class ItemHolder {
    	@BindView(R.id.rating)
        RatingBar surveyRating;
        @BindView(R.id.survey_question)
        MaTextView surveyQuestion;
        @BindView(R.id.survey_editText)
        MaEditText surveyEditText;
        @BindView(R.id.survey_negative_button)
        MaButton surveyNegativeButton;
        @BindView(R.id.survey_positive_button)
        MaButton surveyPositiveButton;
        @BindView(R.id.survey_cancel)
        TextView surveyCancel;
        @BindView(R.id.survey_next)
        TextView surveyNext;
        @BindView(R.id.survey_question_count)
        MaTextView questionCount;
        @BindView(R.id.survey_question_count_layout)
        LinearLayout surveyQuestionLayout;
        @BindView(R.id.survey_message)
        MaTextView surveyMessage;
        @BindView(R.id.survey_special_message)
        MaTextView surveyExtraMessage;
        @BindView(R.id.seek_bar_rating)
        SeekBar seekBar;
        @BindView(R.id.seek_bar_rating_number)
        MaTextView seekBarNumber;
        @BindView(R.id.seek_bar)
        LinearLayout seekBarLayout;
        @BindView(R.id.text_watcher)
        MaTextView textWatcher;
        @BindView(R.id.confirmation_image)
        ImageView confirmationImage;
        @BindView(R.id.appreciationNote)
        MaTextView appreciationNote;
        @BindView(R.id.surveyLayout)
        LinearLayout surveyLayout;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnSurveyListener(OnSurveyListener listener) {
        this.listener = listener;
    }
}
