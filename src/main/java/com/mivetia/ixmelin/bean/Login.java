/*
 * Carries login request fields (two business identifiers, client address, account, password and a
 * source type) and moves them between Android components as a Parcelable. writeToParcel and
 * CREATOR must agree on field order. toString builds a brace-wrapped, comma-separated text in
 * which each name=value pair is URL-encoded on its own.
 */
package com.mivetia.ixmelin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URLEncoder;

public class Login implements Parcelable {
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int, four strings, then an int; createFromParcel reads in exactly this order, so
     * adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(BusinessID);
        dest.writeString(BusinessKey);
        dest.writeString(ClientIP);
        dest.writeString(Account);
        dest.writeString(Pwd);
        dest.writeInt(SourceType);
    }

    public static final Creator<Login> CREATOR=new Creator() {
        @Override
        public Login createFromParcel(Parcel source) {
            // Rebuilds the object through its setters in the write order: BusinessID, BusinessKey,
            // ClientIP, Account, Pwd, SourceType.
            Login loiBean = new Login();
            loiBean.setBusinessID(source.readInt());
            loiBean.setBusinessKey(source.readString());
            loiBean.setClientIP(source.readString());
            loiBean.setAccount(source.readString());
            loiBean.setPwd(source.readString());
            loiBean.setSourceType(source.readInt());
            return loiBean;
        }
        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };

    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String Account;
    private String Pwd;
    private int SourceType;

    public int getSourceType() {
        return SourceType;
    }
    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }
    public String getPwd() {
        return Pwd;
    }
    public void setPwd(String pwd) {
        Pwd = pwd;
    }
    public String getAccount() {
        return Account;
    }
    public void setAccount(String account) {
        Account = account;
    }
    public String getClientIP() {
        return ClientIP;
    }
    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }
    public String getBusinessKey() {
        return BusinessKey;
    }
    public void setBusinessKey(String businessKey) {
        BusinessKey = businessKey;
    }
    public int getBusinessID() {
        return BusinessID;
    }

    /**
     * Each pair is encoded separately with the one-argument URLEncoder.encode, which uses the
     * platform default charset, so '=' becomes %3D and spaces become '+'. For BusinessID 5 the
     * first item reads BusinessID%3D5. The leading space of the last pair yields +SourceType%3D,
     * while braces, commas and the space after the comma before Pwd stay literal.
     */
    @Override
    public String toString() {
        return "{"+URLEncoder.encode("BusinessID=" + BusinessID) +
                "," + URLEncoder.encode("BusinessKey=" + BusinessKey) +
                "," + URLEncoder.encode("ClientIP=" + ClientIP) +
                "," + URLEncoder.encode("Account=" + Account)+
                ", "+URLEncoder.encode("Pwd=" + Pwd)+
                "," + URLEncoder.encode(" SourceType=" + SourceType)  +
                "}";
    }



    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }

}
