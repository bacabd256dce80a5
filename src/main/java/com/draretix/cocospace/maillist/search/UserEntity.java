/*
 * Holds a user row for the search lists and lets it travel between activities in an Intent as a
 * Parcelable. itemType picks the row layout in SearchUserAdapter.
 */
package com.draretix.cocospace.maillist.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draretix.cocospace.base.BasicUserInfo;

public class UserEntity extends BasicUserInfo implements MultiItemEntity, Parcelable{

	public String id;
	public String remark;
	public int itemType;

	public UserEntity(){}
	/**
	 * Reads fields in the exact order writeToParcel writes them, so a change to one side needs the
	 * same change on the other.
	 */
	protected UserEntity(Parcel in) {
		id = in.readString();
		itemType = in.readInt();
		uid = in.readString();
		name = in.readString();
		nickName = in.readString();
		headPortraitUrl = in.readString();
		telphone = in.readString();
	}

	public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
		@Override
		public UserEntity createFromParcel(Parcel in) {
			return new UserEntity(in);
		}

		@Override
		public UserEntity[] newArray(int size) {
			return new UserEntity[size];
		}
	};

	@Override
	public int getItemType() {
		return itemType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(itemType);
		dest.writeString(uid);
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(headPortraitUrl);
		dest.writeString(telphone);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
