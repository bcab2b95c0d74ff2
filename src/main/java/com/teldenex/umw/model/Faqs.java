/*
 * Extends CmsContent with a list of FAQ entries. The CmsContent part is written and read first
 * through super, and the entries follow as a typed list rebuilt with FaqEntry.CREATOR. Equality
 * and the hash also fold in the parent's result, so two Faqs match only when both their CmsContent
 * parts and their entry trees match.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Faqs extends CmsContent {
  public List<FaqEntry> faqEntries;

  public Faqs() {
  }

  public Faqs(long lastModifiedDate, List<FaqEntry> faqEntries) {
    this.faqEntries = faqEntries;
    // lastModified is inherited from CmsContent and is set here after the implicit no-argument
    // super constructor has run.
    this.lastModified = lastModifiedDate;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeTypedList(faqEntries);
  }

  protected Faqs(Parcel parcel) {
    super(parcel);
    faqEntries = parcel.createTypedArrayList(FaqEntry.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Faqs> CREATOR = new Creator<Faqs>() {
    @Override
    public Faqs createFromParcel(Parcel in) {
      return new Faqs(in);
    }

    @Override
    public Faqs[] newArray(int size) {
      return new Faqs[size];
    }
  };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Faqs)) return false;
    // The parent check runs before the list comparison, so a differing CmsContent part rejects the
    // match even when the entries are equal.
    if (!super.equals(o)) return false;

    Faqs faqs = (Faqs) o;

    return faqEntries != null ? faqEntries.equals(faqs.faqEntries) : faqs.faqEntries == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (faqEntries != null ? faqEntries.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Faqs{" +
        "faqEntries=" + faqEntries +
        '}';
  }
}
