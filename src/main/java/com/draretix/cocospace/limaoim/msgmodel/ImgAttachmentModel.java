/*
 * Image attachment that adds width and height to the base attachment's file URL and local path,
 * and carries all four through an Android Parcel, with CREATOR rebuilding instances from it.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;

public class ImgAttachmentModel extends LiMBaseAttachmentModel implements Parcelable {
    public int width;
    public int height;

    public static final Creator<LiMBaseAttachmentModel> CREATOR = new Creator<LiMBaseAttachmentModel>() {
        @Override
        public LiMBaseAttachmentModel createFromParcel(Parcel in) {
            return new ImgAttachmentModel(in);
        }

        @Override
        public LiMBaseAttachmentModel[] newArray(int size) {
            return new LiMBaseAttachmentModel[size];
        }
    };

    public ImgAttachmentModel() {

    }

    /**
     * Reads must follow the exact order writeToParcel writes (URL, local path, width, height);
     * changing one side alone shifts every later field to the wrong value.
     */
    protected ImgAttachmentModel(Parcel in) {
        fileUrl = in.readString();
        fileLocalPath = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeString(fileLocalPath);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
