/*
 * Holds one circle's detail as returned to the presenter and passes it between screens as a
 * Parcelable, for example to CircleInfoActivity. The fields are written in writeToParcel and read
 * back in the constructor in the same order, since a Parcel carries values by position only. A
 * field added in one place but not at the same position in the other shifts every later value.
 */
package com.draretix.cocospace.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CircleDetailEntity implements Parcelable {

    public int adminFlag;
    public int joinFlag;
    public int memberNum;
    public String logoImg;
    public String name;
    public String id;
    public String synopsis;
    public String  backgroundImage;
    public  int certificationMark;
    public List<CircleUserEntity> account;
    public int activityEntrance;
    public String colour;
    public int privilege;
    public int poster;
    public String creator;

    /**
     * Reads fields in exactly the order writeToParcel writes them; account is rebuilt through
     * CircleUserEntity.CREATOR.
     */
    protected CircleDetailEntity(Parcel in) {
        adminFlag = in.readInt();
        joinFlag = in.readInt();
        memberNum = in.readInt();
        logoImg = in.readString();
        name = in.readString();
        id = in.readString();
        synopsis = in.readString();
        backgroundImage = in.readString();
        certificationMark = in.readInt();
        account = in.createTypedArrayList(CircleUserEntity.CREATOR);
        activityEntrance = in.readInt();
        colour = in.readString();
        privilege = in.readInt();
        poster=in.readInt();
        creator=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adminFlag);
        dest.writeInt(joinFlag);
        dest.writeInt(memberNum);
        dest.writeString(logoImg);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(synopsis);
        dest.writeString(backgroundImage);
        dest.writeInt(certificationMark);
        // Must be read back with createTypedArrayList using CircleUserEntity's creator, as the
        // constructor does.
        dest.writeTypedList(account);
        dest.writeInt(activityEntrance);
        dest.writeString(colour);
        dest.writeInt(privilege);
        dest.writeInt(poster);
        dest.writeString(creator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild the object from the Intent extra.
     */
    public static final Creator<CircleDetailEntity> CREATOR = new Creator<CircleDetailEntity>() {
        @Override
        public CircleDetailEntity createFromParcel(Parcel in) {
            return new CircleDetailEntity(in);
        }

        @Override
        public CircleDetailEntity[] newArray(int size) {
            return new CircleDetailEntity[size];
        }
    };
}
