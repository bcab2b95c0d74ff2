/*
 * Quantity values are parcelled as text, the boxed numeric value and a currency code, in that
 * order. Equality and hash code depend on text and numeric only, so two quantities that differ
 * only in currency compare equal.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains a number, consisting of an integer and fraction, for quantities such as usage,
 * charges, balance and limits.
 */
public class Quantity implements Parcelable {

    public String text;

    /**
     * Boxed so that a missing value can be null; callers must check for null before unboxing.
     */
    public Double numeric;

    public String currencyCode;

    /**
     * Primitive, so it is 0 when never set.
     */
    public long longNumeric;

    public Quantity(String text) {
        super();
        this.text = text;
    }

    public Quantity() {
        super();
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Double getNumeric() {
        return this.numeric;
    }

    public void setNumeric(Double numeric) {
        this.numeric = numeric;
    }

    public long getLongNumeric() {
        return this.longNumeric;
    }

    public void setLongNumeric(long longNumeric) {
        this.longNumeric = longNumeric;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // writeValue tags the value with its type and accepts null, so an absent numeric
        // round-trips as null.
        dest.writeValue(this.numeric);
        dest.writeString(this.currencyCode);
    }

    protected Quantity(Parcel in) {
        this.text = in.readString();
        this.numeric = (Double) in.readValue(Long.class.getClassLoader());
        this.currencyCode = in.readString();
    }

    public static final Parcelable.Creator<Quantity> CREATOR = new Parcelable.Creator<Quantity>() {
        public Quantity createFromParcel(Parcel in) {
            return new Quantity(in);
        }

        public Quantity[] newArray(int size) {
            return new Quantity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quantity)) return false;

        Quantity quantity = (Quantity) o;

        // Null-safe text comparison: both null counts as equal, one null as unequal.
        if (text != null ? !text.equals(quantity.text) : quantity.text != null) return false;
        // Same null-safe rule for numeric; Double.equals compares bit patterns, so 0.0 and -0.0
        // differ while NaN equals NaN.
        return !(numeric != null ? !numeric.equals(quantity.numeric) : quantity.numeric != null);

    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal quantities get equal hash codes; each
        // step multiplies by 31 before adding the next field's hash.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (numeric != null ? numeric.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only text and numeric.
        return "Quantity{" +
                "text='" + text + '\'' +
                ", numeric=" + numeric +
                '}';
    }
}
