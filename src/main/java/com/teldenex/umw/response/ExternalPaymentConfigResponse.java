/*
 * Wraps an ExternalPaymentConfig object returned by the server on top of the base Response data.
 * Both directions go through the Parcelable path. writeToParcel adds the config after the base
 * fields, and the protected constructor reads it back in the same position with the config class's
 * own class loader.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.ExternalPaymentConfig;

public class ExternalPaymentConfigResponse extends Response implements Parcelable {

    private ExternalPaymentConfig informExternalPaymentConfig;

    protected ExternalPaymentConfigResponse(Parcel in) {
        super(in);
        // The config class's loader lets the parcel instantiate the stored object; a config
        // written as null is read back as null.
        informExternalPaymentConfig = in.readParcelable(ExternalPaymentConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The config is written right after the base fields; the constructor reads it back at this
        // same position.
        dest.writeParcelable(informExternalPaymentConfig, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Creator<ExternalPaymentConfigResponse> CREATOR = new Creator<ExternalPaymentConfigResponse>() {
        @Override
        public ExternalPaymentConfigResponse createFromParcel(Parcel in) {
            return new ExternalPaymentConfigResponse(in);
        }

        @Override
        public ExternalPaymentConfigResponse[] newArray(int size) {
            return new ExternalPaymentConfigResponse[size];
        }
    };

    public ExternalPaymentConfig getInformExternalPaymentConfig() {
        return informExternalPaymentConfig;
    }

    public void setInformExternalPaymentConfig(ExternalPaymentConfig informExternalPaymentConfig) {
        this.informExternalPaymentConfig = informExternalPaymentConfig;
    }
}
