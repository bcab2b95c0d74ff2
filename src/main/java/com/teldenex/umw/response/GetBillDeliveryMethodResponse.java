/*
 * Holds a bill delivery method id and an email address, overriding the base Response accessors for
 * both. The two strings are parcelled after the base fields, id first and then email, and the
 * constructor reads them back in that order.
 */
package com.teldenex.umw.response;

import android.os.Parcel;

public class GetBillDeliveryMethodResponse extends Response {

   private String billMethodId;
   private String email;

   @Override
   public final String getBillMethodId() {
      return billMethodId;
   }

   @Override
   public final void setBillMethodId(String billMethodId) {
      this.billMethodId = billMethodId;
   }

   @Override
   public String getEmail() {
      return email;
   }

   @Override
   public void setEmail(String email) {
      this.email = email;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(billMethodId);
      dest.writeString(email);

   }

   @SuppressWarnings("unused")
   public static final Creator<GetBillDeliveryMethodResponse> CREATOR = new Creator<GetBillDeliveryMethodResponse>() {
      @Override
      public GetBillDeliveryMethodResponse createFromParcel(Parcel in) {
         return new GetBillDeliveryMethodResponse(in);
      }

      @Override
      public GetBillDeliveryMethodResponse[] newArray(int size) {
         return new GetBillDeliveryMethodResponse[size];
      }
   };

   public GetBillDeliveryMethodResponse() {
   }

   protected GetBillDeliveryMethodResponse(Parcel in) {
      super(in);
      billMethodId = in.readString();
      email = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

}
