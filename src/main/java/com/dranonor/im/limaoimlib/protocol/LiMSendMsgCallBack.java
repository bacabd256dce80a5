/*
 * Wraps a send-message listener so it can pass through a Parcel as one value. It is written with
 * writeValue and read back with this class's loader, then cast to ILiMSendMessageListener.
 */
package com.dranonor.im.limaoimlib.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranonor.im.limaoimlib.interf.ILiMSendMessageListener;

/**
 * 描述：信息发送回调
 */
public class LiMSendMsgCallBack implements Parcelable {
    public LiMSendMsgCallBack() {
    }

    public ILiMSendMessageListener iSendMessageListener;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue succeeds only when the listener's runtime type is one Parcel can write, such
        // as a Parcelable or Serializable object; a null listener is written as null.
        dest.writeValue(iSendMessageListener);
    }

    public static final Creator<LiMSendMsgCallBack> CREATOR = new Creator<LiMSendMsgCallBack>() {
        @Override
        public LiMSendMsgCallBack createFromParcel(Parcel in) {
            LiMSendMsgCallBack back = new LiMSendMsgCallBack();
            // The cast throws ClassCastException if the parcel holds a value of another type.
            back.iSendMessageListener = (ILiMSendMessageListener) in.readValue(LiMSendMsgCallBack.class.getClassLoader());
            return back;
        }

        @Override
        public LiMSendMsgCallBack[] newArray(int size) {
            return null;
        }
    };

}
