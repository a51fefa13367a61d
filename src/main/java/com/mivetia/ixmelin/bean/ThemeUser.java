/*
 * Describes one user: an id, a name, a details text, two avatar address strings, and int fields
 * for image, vip, status and ban state. Two separate fields hold an image version, _userImageVer
 * and UserImageVer. Each has its own getter and setter, so writing one never changes the other.
 * toString prints all eleven fields.
 */
package com.mivetia.ixmelin.bean;

public class ThemeUser {
	/**
	 * Distinct from UserImageVer below; only get_userImageVer and set_userImageVer touch this
	 * field.
	 */
	private int _userImageVer;
	private int UserId;
	private String UserName;
	private int UserImage;
	private String UserDetails;
	private int UserImageVer;
	private String Avatar;
	private String BigAvatar;
	private int IsVip;
	private int StatusId;
	private int IsBan;

	/**
	 * Prints UserDetails before UserImage, which is not the order in which the fields are
	 * declared; String fields are quoted, so an unset Avatar shows as Avatar='null'.
	 */
	@Override
	public String toString() {
		return "ThemeUser{" +
				"_userImageVer=" + _userImageVer +
				", UserId=" + UserId +
				", UserName='" + UserName + '\'' +
				", UserDetails='" + UserDetails + '\'' +
				", UserImage=" + UserImage +
				", UserImageVer=" + UserImageVer +
				", Avatar='" + Avatar + '\'' +
				", BigAvatar='" + BigAvatar + '\'' +
				", IsVip=" + IsVip +
				", StatusId=" + StatusId +
				", IsBan=" + IsBan +
				'}';
	}

	public int get_userImageVer() {
		return _userImageVer;
	}
	public void set_userImageVer(int _userImageVer) {
		this._userImageVer = _userImageVer;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getUserImage() {
		return UserImage;
	}
	public void setUserImage(int userImage) {
		UserImage = userImage;
	}
	public int getStatusId() {
		return StatusId;
	}
	public void setStatusId(int statusId) {
		StatusId = statusId;
	}
	public int getIsVip() {
		return IsVip;
	}
	public void setIsVip(int isVip) {
		IsVip = isVip;
	}
	public int getIsBan() {
		return IsBan;
	}
	public void setIsBan(int isBan) {
		IsBan = isBan;
	}
	/**
	 * Reads UserImageVer only; a value stored through set_userImageVer is not visible here.
	 */
	public int getUserImageVer() {
		return UserImageVer;
	}
	public void setUserImageVer(int userImageVer) {
		UserImageVer = userImageVer;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getBigAvatar() {
		return BigAvatar;
	}
	public void setBigAvatar(String bigAvatar) {
		BigAvatar = bigAvatar;
	}
	public String getUserDetails() {
		return UserDetails;
	}

	public void setUserDetails(String userDetails) {
		UserDetails = userDetails;
	}
}
