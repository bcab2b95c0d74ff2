/*
 * Response that adds one captcha image string; the string is written to and read from the parcel
 * right after the base fields.
 */
package com.teldenex.umw.response;

import android.os.Parcel;

public class CaptchaResponse extends Response {

    /**
     * The class has no setter, so within this code the field is set only by the parcel
     * constructor.
     */
    private String captchaImg;

    public String getCaptchaImg() {
        return captchaImg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(captchaImg);
    }

    @SuppressWarnings("unused")
    public static final Creator<CaptchaResponse> CREATOR = new Creator<CaptchaResponse>() {
        @Override
        public CaptchaResponse createFromParcel(Parcel in) {
            return new CaptchaResponse(in);
        }

        @Override
        public CaptchaResponse[] newArray(int size) {
            return new CaptchaResponse[size];
        }
    };

    public CaptchaResponse() {
    }

    protected CaptchaResponse(Parcel in) {
        super(in);
        captchaImg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
