/*
 * Represents one stored payment method: a map of opaque string data, then token, type, autopay
 * flags and dates, email, card digits, expiry, brand and country. The fields are public and are
 * written to a parcel in a fixed order. The map goes first as a count followed by key/value pairs.
 * The constructor reads everything back in exactly that order, so any field added or moved must
 * change both methods the same way.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CreditCardsList implements Parcelable {

   /**
    * Free-form string pairs; each entry is copied into the parcel as two strings.
    */
   public Map<String, String> opaqueData;
   public String tokenizedPan;
   public String paymentMethodType;
   public boolean isDefaultPaymentMethod;
   public boolean isAllowedAutopay;
   public String startDateAutopay;
   public String endDateAutopay;
   public String emailAddress;
   public String lastFour;
   public String expirationMonth;
   public String expirationYear;
   public String brand;
   public String brandUrl;
   public String country;

   protected CreditCardsList(Parcel in) {
      // The count comes first, and the loop then reads exactly that many pairs. For example, a
      // two-entry map is written as 2, key1, value1, key2, value2.
      int size = in.readInt();
      opaqueData = new HashMap<String, String>(size);
      for (int i = 0; i < size; i++) {
         String key = in.readString();
         String val = in.readString();
         opaqueData.put(key, val);
      }
      tokenizedPan = in.readString();
      paymentMethodType = in.readString();
      // The booleans were boxed by writeValue, so they are read with readValue and unboxed. These
      // two reads must stay between paymentMethodType and startDateAutopay.
      isDefaultPaymentMethod = (boolean) in.readValue(Boolean.class.getClassLoader());
      isAllowedAutopay = (boolean) in.readValue(Boolean.class.getClassLoader());
      startDateAutopay = in.readString();
      endDateAutopay = in.readString();
      emailAddress = in.readString();
      lastFour = in.readString();
      expirationMonth = in.readString();
      expirationYear = in.readString();
      brand = in.readString();
      brandUrl = in.readString();
      country = in.readString();
   }
   
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // A null map is written as a count of 0, so the reader builds an empty HashMap instead of
      // null.
      if(opaqueData!=null) {
         dest.writeInt(opaqueData.size());
         for (Map.Entry<String, String> entry : opaqueData.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
         }
      } else {
         dest.writeInt(0);
      }
      dest.writeString(tokenizedPan);
      dest.writeString(paymentMethodType);
      // writeValue boxes each flag and tags it with its type, which is why the reader uses
      // readValue rather than a plain int or byte.
      dest.writeValue(isDefaultPaymentMethod);
      dest.writeValue(isAllowedAutopay);
      dest.writeString(startDateAutopay);
      dest.writeString(endDateAutopay);
      dest.writeString(emailAddress);
      dest.writeString(lastFour);
      dest.writeString(expirationMonth);
      dest.writeString(expirationYear);
      dest.writeString(brand);
      dest.writeString(brandUrl);
      dest.writeString(country);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @SuppressWarnings("unused")
   public static final Creator<CreditCardsList> CREATOR = new Creator<CreditCardsList>() {
      @Override
      public CreditCardsList createFromParcel(Parcel in) {
         return new CreditCardsList(in);
      }

      @Override
      public CreditCardsList[] newArray(int size) {
         return new CreditCardsList[size];
      }
   };
}
