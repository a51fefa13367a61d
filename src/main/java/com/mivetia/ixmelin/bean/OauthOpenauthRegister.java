/*
 * Mutable holder for registering through a third-party login. It carries account details
 * (UserName, Password, RealName, IDCard), Bid and Sign, and the external identity (OpenType,
 * OpenId, AccessToken). The getters and setters store and return values as given, and the fields
 * do not depend on each other.
 */
package com.mivetia.ixmelin.bean;

public class OauthOpenauthRegister {

    /**
     * AccessToken is declared first but is the only field that toString leaves out.
     */
    private String AccessToken;
    private String UserName;
    private String Password;
    private String RealName;
    private String IDCard;
    /**
     * Bid and OpenType default to 0, and the seven strings default to null.
     */
    private int Bid;
    private String Sign;
    private int OpenType;
    private String OpenId;

    @Override
    public String toString() {
        // The first listed entry carries its own ", " prefix, so the text right after the brace
        // starts with a comma. For example, UserName "a" with all else unset gives
        // OauthOpenauthRegister{, UserName='a', Password='null', ..., Bid=0, ...}.
        return "OauthOpenauthRegister{" +
                ", UserName='" + UserName + '\'' +
                ", Password='" + Password + '\'' +
                ", RealName='" + RealName + '\'' +
                ", IDCard='" + IDCard + '\'' +
                ", Bid=" + Bid +
                ", Sign='" + Sign + '\'' +
                ", OpenType=" + OpenType +
                ", OpenId='" + OpenId + '\'' +
                '}';
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int Bid) {
        this.Bid = Bid;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int OpenType) {
        this.OpenType = OpenType;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String OpenId) {
        this.OpenId = OpenId;
    }
}
