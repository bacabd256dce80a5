/*
 * Holds an attachment's remote URL and local file path, and lets it pass through an Android Parcel
 * by writing and reading the two strings in a fixed order.
 */
package com.dranonor.im.limaoimlib.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class LiMBaseAttachmentModel implements Parcelable {
    public LiMBaseAttachmentModel(){

    }


    /**
     * Reads fields in the order writeToParcel writes them, fileUrl first and then fileLocalPath;
     * changing one order without the other would swap the two values.
     */
    protected LiMBaseAttachmentModel(Parcel in) {
        fileUrl = in.readString();
        fileLocalPath = in.readString();
    }

    public static final Creator<LiMBaseAttachmentModel> CREATOR = new Creator<LiMBaseAttachmentModel>() {
        @Override
        public LiMBaseAttachmentModel createFromParcel(Parcel in) {
            return new LiMBaseAttachmentModel(in);
        }

        @Override
        public LiMBaseAttachmentModel[] newArray(int size) {
            return new LiMBaseAttachmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeString(fileLocalPath);
    }

    /**
     * Either string may be null; writeString and readString carry null through.
     */
    public String fileUrl;
    public String fileLocalPath;
}
