/*
 * Carries one generic list row as a set of optional text, number and flag fields, and lets it
 * travel between Android components as a Parcelable. A Parcel stores no field names, so
 * writeToParcel and the Parcel constructor must write and read the fields in exactly the same
 * order and with the same types. CREATOR is what Android calls to rebuild an Item, or an array of
 * them, from that stream. Every field can be changed through its setter, and none is checked or
 * given a value beyond Java's own defaults.
 */
package com.teldenex.unified.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.NonUnifiedField;

import java.util.List;
import java.util.Map;

/**
 * Generic list row shared by the add-on, plan, usage and charges screens. Each screen decides what
 * its fields carry (for add-ons: code is the name, quantity a drawable id, price and timestamp the
 * numeric and long cost).
 */
public class Item implements Parcelable {

    private String code;
    private String name;
    private String description;
    private String category;
    private String status;
    private String type;
    private String hint;
    private String label;
    private String unit;
    private String value;
    private String extra;
    private String helpText;
    private Map<String, String> attributes;
    /**
     * Parceled with writeTypedList, so its element type must stay Parcelable with its own CREATOR.
     * A null list is written as a null marker and comes back as null, not as an empty list.
     */
    private List<NonUnifiedField> nonUnifiedFields;
    private double price;
    private long timestamp;
    private int quantity;
    /**
     * A Boolean object rather than a primitive, so it can stay unset as null. It is parceled with
     * writeValue, which keeps null distinct from false.
     */
    private Boolean enabled;
    private boolean active;
    private boolean editable;
    private boolean expanded;
    private boolean hidden;
    private boolean required;
    private boolean selected;
    private boolean visible;

    /**
     * For code that fills the row through setters. Every String, map and list field starts null,
     * the numbers start at zero, the seven primitive flags start false, and enabled starts null.
     */
    public Item() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Stores an int as its decimal text, so 42 is stored as "42" and getValue always returns a
     * String.
     */
    public void setValue(int value) {
        this.value = String.valueOf(value);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public List<NonUnifiedField> getNonUnifiedFields() {
        return nonUnifiedFields;
    }

    public void setNonUnifiedFields(List<NonUnifiedField> nonUnifiedFields) {
        this.nonUnifiedFields = nonUnifiedFields;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns 0 because the row holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(hint);
        dest.writeString(label);
        dest.writeString(unit);
        dest.writeString(value);
        dest.writeString(extra);
        dest.writeString(helpText);
        // The map goes out untyped with writeMap and must be read back with readHashMap at the
        // same position in the stream.
        dest.writeMap(attributes);
        dest.writeTypedList(nonUnifiedFields);
        dest.writeDouble(price);
        dest.writeLong(timestamp);
        dest.writeInt(quantity);
        dest.writeValue(enabled);
        // The seven primitive flags go out as one boolean array in this order. The Parcel
        // constructor unpacks them by index 0 to 6, so adding a flag means extending both the
        // array here and the indexes there.
        dest.writeBooleanArray(new boolean[]{active, editable, expanded, hidden, required, selected, visible});
    }

    /**
     * Rebuilds a row from a Parcel written by writeToParcel. Each read must match the write at the
     * same position, or every later field would take the wrong bytes.
     */
    protected Item(Parcel in) {
        code = in.readString();
        name = in.readString();
        description = in.readString();
        category = in.readString();
        status = in.readString();
        type = in.readString();
        hint = in.readString();
        label = in.readString();
        unit = in.readString();
        value = in.readString();
        extra = in.readString();
        helpText = in.readString();
        // readHashMap returns a raw HashMap, which is assigned unchecked to Map<String, String>.
        // The class loader passed in is String's.
        attributes = in.readHashMap(String.class.getClassLoader());
        nonUnifiedFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
        price = in.readDouble();
        timestamp = in.readLong();
        quantity = in.readInt();
        // readValue returns Object, and the cast restores the Boolean, including null for a flag
        // that was never set.
        enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The indexes follow the array order of writeToParcel: 0 active, 1 editable, 2 expanded, 3
        // hidden, 4 required, 5 selected, 6 visible.
        boolean[] flags = in.createBooleanArray();
        active = flags[0];
        editable = flags[1];
        expanded = flags[2];
        hidden = flags[3];
        required = flags[4];
        selected = flags[5];
        visible = flags[6];
    }

    /**
     * Android looks up this public static field by name to create Items from a Parcel. newArray
     * only allocates an array whose slots are all null.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
