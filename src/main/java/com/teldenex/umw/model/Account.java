/*
 * Models a parcelable account that carries its balances, usage, plan, add-ons and shared lines,
 * and is keyed through Selectable. mergeAccount overlays a fresher copy onto this one field by
 * field, copying only values the other copy actually has. writeToParcel and the Parcel constructor
 * must stay in the same field order, after the superclass state. Some fields are not parcelled and
 * come back empty after a round trip.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class Account extends Selectable implements Parcelable {

    public static final String TYPE_KEY_GUESS_SUFFIX = ".guest";

    public String accountNumber;

    public String personKey;

    public Integer defaultAccountIndex;

    public List<String> billKeys;

    public String currentBillKey;

    public List<Balance> balances;

    public TimePeriodProgress cycleProgress;

    public List<AllowanceUsageGroup> allowanceUsages;

    public String typeKey;

    public Plan plan;

    public UsageDetails usageDetails;

    public String creditLimit;

    public String unbilledAmount;

    public String msisdn;

    public String userType;

    public List<AddonGroup> currentAddons;

    public List<AddonGroup> availableAddons;

    public List<Account> sharedDataLines;

    public HashMap<String, Boolean> paymentCategoryConfig;

    public boolean loyaltyPointsCandidate;

    public boolean loyaltyPointsMember;

    public String encryptedKey;

    public String hashedKey;

    public Account() {
    }

    /**
     * The account number also becomes the Selectable key, so the two start out equal.
     */
    public Account(String accountNumber, String personKey) {
        this.accountNumber = accountNumber;
        this.personKey = personKey;
        setKey(accountNumber);
    }


    /**
     * Copies each field of other that is non-null and leaves this object's value in place
     * otherwise. For example, if this has plan P and other.plan is null, plan stays P. other must
     * be non-null. Lists are shared by reference, not copied. sharedDataLines, availableAddons,
     * paymentCategoryConfig and loyaltyPointsCandidate are never merged.
     */
    public void mergeAccount(Account other) {
        if (other.getOpaqueData() != null) {
            setOpaqueData(other.getOpaqueData());
        }
        if (other.accountNumber != null) {
            accountNumber = other.accountNumber;
        }
        if (other.creditLimit != null) {
            creditLimit = other.creditLimit;
        }

        if (other.personKey != null) {
            personKey = other.personKey;
        }
        if (other.defaultAccountIndex != null) {
            defaultAccountIndex = other.defaultAccountIndex;
        }
        if (other.billKeys != null) {
            billKeys = other.billKeys;
        }
        if (other.currentBillKey != null) {
            currentBillKey = other.currentBillKey;
        }
        if (other.balances != null) {
            balances = other.balances;
        }
        if (other.cycleProgress != null) {
            cycleProgress = other.cycleProgress;
        }
        // An empty allowance list is treated like null, so a copy with no usage entries keeps the
        // existing ones.
        if (other.allowanceUsages != null && other.allowanceUsages.size() > 0) {
            allowanceUsages = other.allowanceUsages;
        }
        if (other.typeKey != null) {
            typeKey = other.typeKey;
        }
        if (other.plan != null) {
            plan = other.plan;
        }
        if (other.usageDetails != null) {
            usageDetails = other.usageDetails;
        }
        if (other.creditLimit != null) {
            creditLimit = other.creditLimit;
        }
        if (other.unbilledAmount != null) {
            unbilledAmount = other.unbilledAmount;
        }
        if (other.userType != null) {
            userType = other.userType;
        }
        if (other.msisdn != null) {
            msisdn = other.msisdn;
        }
        if (other.currentAddons != null) {
            currentAddons = other.currentAddons;
        }
        // A primitive cannot be null, so this is always overwritten. A false in other clears a
        // true here.
        loyaltyPointsMember = other.loyaltyPointsMember;
        if (other.encryptedKey != null) {
            encryptedKey = other.encryptedKey;
        }
        if (other.hashedKey != null) {
            hashedKey = other.hashedKey;
        }
    }


    /**
     * Superclass state is written first, then fields in this exact order, which the Parcel
     * constructor reads back one for one. paymentCategoryConfig and loyaltyPointsCandidate are not
     * written, so they read back as null and false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.msisdn);
        dest.writeString(this.personKey);
        dest.writeString(this.accountNumber);
        // writeValue keeps a null index apart from 0, which writeInt could not do.
        dest.writeValue(this.defaultAccountIndex);
        dest.writeStringList(this.billKeys);
        dest.writeString(this.currentBillKey);
        dest.writeTypedList(this.balances);
        dest.writeParcelable(this.cycleProgress, flags);
        dest.writeTypedList(this.allowanceUsages);
        dest.writeString(this.typeKey);

        dest.writeParcelable(this.plan, flags);
        dest.writeParcelable(this.usageDetails, flags);
        dest.writeTypedList(this.sharedDataLines);

        dest.writeTypedList(this.currentAddons);
        dest.writeTypedList(this.availableAddons);
        dest.writeString(this.creditLimit);
        dest.writeString(this.unbilledAmount);
        dest.writeString(this.userType);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.loyaltyPointsMember ? (byte) 1 : (byte) 0);
        dest.writeString(encryptedKey);
        dest.writeString(hashedKey);
    }

    /**
     * Rebuilds an account by reading values in the same order writeToParcel wrote them. Any
     * reordering on either side shifts every later field.
     */
    protected Account(Parcel in) {
        super(in);
        this.msisdn = in.readString();
        this.personKey = in.readString();
        this.accountNumber = in.readString();
        // The cast holds because writeValue wrote either an Integer or null.
        this.defaultAccountIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.billKeys = in.createStringArrayList();
        this.currentBillKey = in.readString();
        this.balances = in.createTypedArrayList(Balance.CREATOR);
        this.cycleProgress = in.readParcelable(TimePeriodProgress.class.getClassLoader());
        this.allowanceUsages = in.createTypedArrayList(AllowanceUsageGroup.CREATOR);
        this.typeKey = in.readString();
        this.plan = in.readParcelable(Plan.class.getClassLoader());
        this.usageDetails = in.readParcelable(UsageDetails.class.getClassLoader());
        // Shared lines use this class's own CREATOR, so each nested account reads its own shared
        // lines recursively.
        this.sharedDataLines = in.createTypedArrayList(CREATOR);
        this.currentAddons = in.createTypedArrayList(AddonGroup.CREATOR);
        this.availableAddons = in.createTypedArrayList(AddonGroup.CREATOR);
        this.creditLimit = in.readString();
        this.unbilledAmount = in.readString();
        this.userType = in.readString();
        this.loyaltyPointsMember = in.readByte() != 0;
        this.encryptedKey = in.readString();
        this.hashedKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild accounts, and typed lists of them, from a Parcel.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

}
