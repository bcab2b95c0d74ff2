/*
 * Binds all eighteen view fields of a SurveyAdapter.ItemHolder to one survey page, looking each up
 * by id and checking its type, and unbind sets those same eighteen fields back to null. Every page
 * uses one layout holding all of these views, and the adapter only switches their visibility by
 * question type, so that layout must contain every id listed here.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class SurveyAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; the null check in unbind then rejects a repeat call.
   */
  private SurveyAdapter.ItemHolder target;

  public SurveyAdapter$ItemHolder_ViewBinding(SurveyAdapter.ItemHolder target, View view) {
    this.target = target;

    // Each lookup is required, so a layout lacking any of these ids throws IllegalStateException
    // when the holder is created, and the quoted field name identifies which one is missing.
    target.surveyRating = Utils.findRequiredViewAsType(view, R.id.rating, "field \'surveyRating\'", RatingBar.class);
    target.surveyQuestion = Utils.findRequiredViewAsType(view, R.id.survey_question, "field \'surveyQuestion\'", MaTextView.class);
    target.surveyEditText = Utils.findRequiredViewAsType(view, R.id.survey_editText, "field \'surveyEditText\'", MaEditText.class);
    target.surveyNegativeButton = Utils.findRequiredViewAsType(view, R.id.survey_negative_button, "field \'surveyNegativeButton\'", MaButton.class);
    target.surveyPositiveButton = Utils.findRequiredViewAsType(view, R.id.survey_positive_button, "field \'surveyPositiveButton\'", MaButton.class);
    target.surveyCancel = Utils.findRequiredViewAsType(view, R.id.survey_cancel, "field \'surveyCancel\'", TextView.class);
    target.surveyNext = Utils.findRequiredViewAsType(view, R.id.survey_next, "field \'surveyNext\'", TextView.class);
    target.surveyMessage = Utils.findRequiredViewAsType(view, R.id.survey_message, "field \'surveyMessage\'", MaTextView.class);
    target.surveyExtraMessage = Utils.findRequiredViewAsType(view, R.id.survey_special_message, "field \'surveyExtraMessage\'", MaTextView.class);
    target.questionCount = Utils.findRequiredViewAsType(view, R.id.survey_question_count, "field \'questionCount\'", MaTextView.class);
    target.surveyQuestionLayout = Utils.findRequiredViewAsType(view, R.id.survey_question_count_layout, "field \'surveyQuestionLayout\'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar_rating, "field \'seekBar\'", SeekBar.class);
    target.seekBarNumber = Utils.findRequiredViewAsType(view, R.id.seek_bar_rating_number, "field \'seekBarNumber\'", MaTextView.class);
    // seekBarLayout is the container with id seek_bar, while the bar itself is seek_bar_rating;
    // keep the two apart when editing the layout.
    target.seekBarLayout = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field \'seekBarLayout\'", LinearLayout.class);
    // textWatcher is a text view, not a listener; the adapter writes the free-form answer's
    // character count into it.
    target.textWatcher = Utils.findRequiredViewAsType(view, R.id.text_watcher, "field \'textWatcher\'", MaTextView.class);
    target.confirmationImage = Utils.findRequiredViewAsType(view, R.id.confirmation_image, "field \'confirmationImage\'", ImageView.class);
    target.appreciationNote = Utils.findRequiredViewAsType(view, R.id.appreciationNote, "field \'appreciationNote\'", MaTextView.class);
    // surveyLayout is hidden on the closing page, leaving only the appreciation note and the
    // confirmation image.
    target.surveyLayout = Utils.findRequiredViewAsType(view, R.id.surveyLayout, "field \'surveyLayout\'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SurveyAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops a holder that outlives its page from keeping that page's views
    // reachable.
    target.surveyRating = null;
    target.surveyQuestion = null;
    target.surveyEditText = null;
    target.surveyNegativeButton = null;
    target.surveyPositiveButton = null;
    target.surveyCancel = null;
    target.surveyNext = null;
    target.surveyMessage = null;
    target.surveyExtraMessage = null;
    target.questionCount = null;
    target.surveyQuestionLayout = null;
    target.seekBar = null;
    target.seekBarNumber = null;
    target.seekBarLayout = null;
    target.textWatcher = null;
    target.confirmationImage = null;
    target.appreciationNote = null;
    target.surveyLayout = null;
  }
}
