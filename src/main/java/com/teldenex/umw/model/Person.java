/*
 * Holds a person's names, email, user id, address keys and personal detail fields on top of
 * Selectable's key and opaque data. Parcelling calls the parent first and then writes its own
 * fields in the order the Parcel constructor reads them. merge applies another record onto this
 * one, copying only the fields that record has set, so a partial update leaves the unset fields as
 * they were.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Person extends Selectable {

    private List<String> addressKeys;
    private String email;
    private String fullName;
    private List<PersonalDetailsField> generalDetails;
    private String shortName;
    private String userId;

    public Person() {

    }

    /**
     * Sets only the full name; every other field stays null.
     */
    public Person(String fullName) {
        this.fullName = fullName;
    }

    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<PersonalDetailsField> getGeneralDetails() {
        return generalDetails;
    }

    public void setGeneralDetails(List<PersonalDetailsField> generalDetails) {
        this.generalDetails = generalDetails;
    }

    /**
     * Getter and setter are final, so subclasses cannot change how merge reads or writes the
     * address keys.
     */
    public final List<String> getAddressKeys() {
        return addressKeys;
    }

    public final void setAddressKeys(List<String> addressKeys) {
        this.addressKeys = addressKeys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields come first; the reading constructor calls super(in) before its own reads,
        // keeping the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.fullName);
        dest.writeString(this.shortName);
        dest.writeString(this.email);
        dest.writeString(this.userId);
        // Details are written last with writeTypedList and rebuilt with
        // PersonalDetailsField.CREATOR; a null list comes back null.
        dest.writeTypedList(this.generalDetails);
    }

    protected Person(Parcel in) {
        super(in);
        this.fullName = in.readString();
        this.shortName = in.readString();
        this.email = in.readString();
        this.userId = in.readString();
        this.generalDetails = in.createTypedArrayList(PersonalDetailsField.CREATOR);
    }

    /**
     * Only non-null values in newRecord replace this record's values, and a null newRecord changes
     * nothing. For example, merging a record whose only set field is email updates the email and
     * keeps the existing full name, key and the rest. Lists and the opaque data map are assigned
     * by reference, so later changes made through newRecord show up here too.
     */
    public void merge(Person newRecord) {
        if (newRecord != null) {
            if (newRecord.getAddressKeys() != null) {
                this.setAddressKeys(newRecord.getAddressKeys());
            }

            if (newRecord.getEmail() != null) {
                this.setEmail(newRecord.getEmail());
            }
            if (newRecord.getFullName() != null) {
                this.setFullName(newRecord.getFullName());
            }
            if (newRecord.getShortName() != null) {
                this.setShortName(newRecord.getShortName());
            }
            if (newRecord.getGeneralDetails() != null) {
                this.setGeneralDetails(newRecord.getGeneralDetails());
            }
            if (newRecord.getUserId() != null) {
                this.setUserId(newRecord.getUserId());
            }
            // Last update, key and opaque data come from the parent classes and are merged the
            // same way through their accessors.
            if (newRecord.getLastUpdate() != null) {
                this.setLastUpdate(newRecord.getLastUpdate());
            }
            if (newRecord.getKey() != null) {
                this.setKey(newRecord.getKey());
            }
            // A record rebuilt from a parcel always has a non-null, possibly empty map, so merging
            // such a record replaces this map even when it has no entries.
            if (newRecord.getOpaqueData() != null) {
                this.setOpaqueData(newRecord.getOpaqueData());
            }

        }

    }
}
