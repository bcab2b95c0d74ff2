/*
 * An abstract model base that adds a list of NonUnifiedField entries after UmwModelObject's parcel
 * data. Subclasses must write and read their own fields after this part.
 */
package com.teldenex.umw.model;

import android.os.Parcel;

import java.util.List;

/**
 * Model object that also carries backend-specific label/value fields next to the unified ones.
 */
public abstract class UmwModelObjectWithNonUnifiedFields extends UmwModelObject {

    public List<NonUnifiedField> additionalFields;

    public UmwModelObjectWithNonUnifiedFields() {
    }

    public List<NonUnifiedField> getAdditionalFields() {
        return additionalFields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first so the field list sits after it in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.additionalFields);
    }

    protected UmwModelObjectWithNonUnifiedFields(Parcel in) {
        // A subclass constructor must call super(in) before reading anything else, or its reads
        // start at the wrong position.
        super(in);
        this.additionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
    }
}
