/*
 * Carries four survey-shown flags, a survey URL and a prompt flag on top of the base response, and
 * moves them through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, after the base class has handled its own part. Adding or reordering a
 * field therefore means changing both methods together, or every later field is read from the
 * wrong position.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RateAndSurveyResponse extends com.teldenex.umw.response.Response implements Parcelable {
    private boolean billPaySurveyShown;
    private boolean topUpSurveyShown;
    private boolean planChangeSurveyShown;
    private boolean appOpenSurveyShown;
    private String surveyUrl;
    private boolean prompt;

    /**
     * Each boolean comes back true only when the stored int is exactly 1, which matches the 1/0
     * encoding in writeToParcel.
     */
    protected RateAndSurveyResponse(Parcel in) {
        super(in);
        billPaySurveyShown = in.readInt() == 1;
        topUpSurveyShown = in.readInt() == 1;
        planChangeSurveyShown = in.readInt() == 1;
        appOpenSurveyShown = in.readInt() == 1;
        surveyUrl = in.readString();
        prompt = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first because the Parcel constructor calls super(in) before it
        // reads the flags below.
        super.writeToParcel(dest, flags);
        dest.writeInt(billPaySurveyShown ? 1 : 0);
        dest.writeInt(topUpSurveyShown ? 1 : 0);
        dest.writeInt(planChangeSurveyShown ? 1 : 0);
        dest.writeInt(appOpenSurveyShown ? 1 : 0);
        dest.writeString(surveyUrl);
        dest.writeInt(prompt ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RateAndSurveyResponse> CREATOR = new Creator<RateAndSurveyResponse>() {
        @Override
        public RateAndSurveyResponse createFromParcel(Parcel in) {
            return new RateAndSurveyResponse(in);
        }

        @Override
        public RateAndSurveyResponse[] newArray(int size) {
            return new RateAndSurveyResponse[size];
        }
    };

    public boolean getBillPaySurveyShown() {
        return billPaySurveyShown;
    }

    public boolean getTopUpSurveyShown() {
        return topUpSurveyShown;
    }

    public boolean getPlanChangeSurveyShown() {
        return planChangeSurveyShown;
    }

    public boolean getAppOpenSurveyShown() {
        return appOpenSurveyShown;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public boolean getPrompt() {
        return prompt;
    }
}
