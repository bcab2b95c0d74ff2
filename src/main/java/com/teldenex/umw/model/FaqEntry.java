/*
 * Models one FAQ node with an HTML body, a title and nested child entries, forming a tree.
 * Parceling recurses: writeTypedList writes each child through its own writeToParcel, and the
 * parcel constructor rebuilds the children with this class's CREATOR. equals, hashCode and
 * toString likewise walk the whole subtree through the children list.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FaqEntry implements Parcelable {
  public String html;
  public String title;
  public List<FaqEntry> children;

  public FaqEntry() {
  }

  public boolean hasChildren() {
    // A null list and an empty list both count as having no children, so callers need not check
    // for null first.
    return children != null ? !children.isEmpty() : false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(html);
    parcel.writeString(title);
    parcel.writeTypedList(children);
  }

  protected FaqEntry(Parcel parcel) {
    html = parcel.readString();
    title = parcel.readString();
    // CREATOR is this class's own factory, so each child's constructor reads its own children in
    // turn until the leaf lists end the recursion.
    children = parcel.createTypedArrayList(CREATOR);
  }

  public static final Creator<FaqEntry> CREATOR = new Creator<FaqEntry>() {
    @Override
    public FaqEntry createFromParcel(Parcel in) {
      return new FaqEntry(in);
    }

    @Override
    public FaqEntry[] newArray(int size) {
      return new FaqEntry[size];
    }
  };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FaqEntry)) return false;

    FaqEntry faqEntry = (FaqEntry) o;

    if (html != null ? !html.equals(faqEntry.html) : faqEntry.html != null) return false;
    if (title != null ? !title.equals(faqEntry.title) : faqEntry.title != null) return false;
    // List.equals compares element by element and calls this equals on each child, so two entries
    // match only when their whole subtrees match.
    return children != null ? children.equals(faqEntry.children) : faqEntry.children == null;

  }

  @Override
  public int hashCode() {
    int result = html != null ? html.hashCode() : 0;
    // Example: an entry whose three fields are all null hashes to 0, since each null part adds 0
    // and 31 * 0 stays 0.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (children != null ? children.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FaqEntry{" +
        "html='" + html + '\'' +
        ", title='" + title + '\'' +
        ", children=" + children +
        '}';
  }
}
