/*
 * A story of a day's list, carried between screens as a Parcelable. The constructor must read the
 * fields in the order that writeToParcel writes them: id, title, images, then read as one byte. A
 * change to one side without the other shifts every later field, and CREATOR rebuilds a story
 * through that constructor.
 */
package com.jaltemex.zhibudaily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A story of a day's list. The list sets the read flag, which the API doesn't send.
 */
public class Stories implements Parcelable {

    private int id;

    private String title;

    private List<String> images;

    private boolean read;

    protected Stories(Parcel in) {
        id = in.readInt();
        title = in.readString();
        images = in.createStringArrayList();
        // Any nonzero byte reads back as read, and writeToParcel writes 1 for true and 0 for
        // false.
        read = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeStringList(images);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stories> CREATOR = new Creator<Stories>() {
        @Override
        public Stories createFromParcel(Parcel in) {
            return new Stories(in);
        }

        @Override
        public Stories[] newArray(int size) {
            return new Stories[size];
        }
    };
}
