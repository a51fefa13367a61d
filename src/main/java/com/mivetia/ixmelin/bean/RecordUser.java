/*
 * Wraps a user lookup response as a Code, a Msg and a RecordUserValue payload, following the
 * sample in the field comment.
 */
package com.mivetia.ixmelin.bean;

public class RecordUser {
    /**
     * Code : 1
     * Msg : 成功
     * Value : {"AccountID":...,"UserId":...,"UserImage":...,"UserRate":...,"UserName":"...",
     * "NickName":"","UserImageFormat":".jpg","UserDetail":"..."}
     */

    private int Code = -1;
    /**
     * Code, declared just above, starts at -1. An unset code is therefore told apart from 0 and
     * from the 1 shown in the sample.
     */
    private String Msg;
    private RecordUserValue Value;

    @Override
    public String toString() {
        return "RecordUser{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Value=" + Value +
                '}';
    }

    public int getCode() {
        return Code;
    }

    public void setCode( int Code ) {
        this.Code = Code;
    }

    public RecordUserValue getValue() {
        return Value;
    }

    public void setValue( RecordUserValue Value ) {
        this.Value = Value;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg( String Msg ) {
        this.Msg = Msg;
    }

}
