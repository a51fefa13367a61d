/*
 * Carries a request's business ID and key, client IP, user ID, an ST string and a query flag, and
 * lets it pass through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle
 * the six fields in the same order and with the same types, because a Parcel holds values by
 * position, not by name.
 */
package com.mivetia.ixmelin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryRuestAccut implements Parcelable {
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserID;
    private String ST;
    private int QueryFlag;

    /**
     * Rebuilds an instance by reading an int, a string, a string, an int, a string and an int,
     * matching writeToParcel. Reordering one side without the other would put values into the
     * wrong fields or misread their types.
     */
    public static final Creator<QueryRuestAccut> CREATOR = new Creator<QueryRuestAccut>() {
        @Override
        public QueryRuestAccut createFromParcel( Parcel source ) {
            QueryRuestAccut accut = new QueryRuestAccut();
            accut.setBusinessID( source.readInt() );
            accut.setBusinessKey( source.readString() );
            accut.setClientIP( source.readString() );
            accut.setUserID( source.readInt() );
            accut.setST( source.readString() );
            accut.setQueryFlag( source.readInt() );
            return accut;
        }

        @Override
        public QueryRuestAccut[] newArray( int size ) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new QueryRuestAccut[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The flags argument is not used. The write order here is the read order in CREATOR.
        dest.writeInt( BusinessID );
        dest.writeString( BusinessKey );
        dest.writeString( ClientIP );
        dest.writeInt( UserID );
        dest.writeString( ST );
        dest.writeInt( QueryFlag );
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID( int businessID ) {
        BusinessID = businessID;
    }

    public String getBusinessKey() {
        return BusinessKey;
    }

    public void setBusinessKey( String businessKey ) {
        BusinessKey = businessKey;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP( String clientIP ) {
        ClientIP = clientIP;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID( int userID ) {
        UserID = userID;
    }

    public String getST() {
        return ST;
    }

    public void setST( String ST ) {
        this.ST = ST;
    }

    public int getQueryFlag() {
        return QueryFlag;
    }

    public void setQueryFlag( int queryFlag ) {
        QueryFlag = queryFlag;
    }
}
