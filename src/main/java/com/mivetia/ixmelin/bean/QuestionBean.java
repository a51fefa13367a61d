/*
 * Describes one question record: a server type and state name, a numeric ID, creation and reply
 * times, the replier's name, a title, a question number and a user ID. Each field has a plain
 * getter and setter. The setters take parameters named exactly like the fields, so they assign
 * through this; otherwise the parameter would shadow the field and the assignment would have no
 * effect.
 */
package com.mivetia.ixmelin.bean;

public class QuestionBean {

    /**
     * ServerTypeName : aaaaaaa
     * QuestionIds : 10444
     * StateName : asasasa
     * CreateDate : 2323
     * ReplyTime : 10
     * ReplyUserName : null
     * QuestionTitle : zzz
     * QuestionNumber :
     * UserId : 5522
     */

    private String ServerTypeName;
    /**
     * QuestionIds holds one int, while QuestionNumber below is a separate string field.
     */
    private int QuestionIds;
    private String StateName;
    /**
     * Both times are longs that read 0 when not set. This class does not convert or format them.
     */
    private long CreateDate;
    private long ReplyTime;
    /**
     * ReplyUserName may be null, as the sample comment shows. toString then prints it as the text
     * null inside quotes.
     */
    private String ReplyUserName;
    private String QuestionTitle;
    private String QuestionNumber;
    private int UserId;

    @Override
    public String toString() {
        // Prints all nine fields for debugging. Strings are quoted and numbers are not.
        return "QuestionBean{" +
                "ServerTypeName='" + ServerTypeName + '\'' +
                ", QuestionIds=" + QuestionIds +
                ", StateName='" + StateName + '\'' +
                ", CreateDate=" + CreateDate +
                ", ReplyTime=" + ReplyTime +
                ", ReplyUserName='" + ReplyUserName + '\'' +
                ", QuestionTitle='" + QuestionTitle + '\'' +
                ", QuestionNumber='" + QuestionNumber + '\'' +
                ", UserId=" + UserId +
                '}';
    }

    public String getServerTypeName() {
        return ServerTypeName;
    }

    public void setServerTypeName( String ServerTypeName ) {
        this.ServerTypeName = ServerTypeName;
    }

    public int getQuestionIds() {
        return QuestionIds;
    }

    public void setQuestionIds( int QuestionIds ) {
        this.QuestionIds = QuestionIds;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName( String StateName ) {
        this.StateName = StateName;
    }

    public long getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime( long ReplyTime ) {
        this.ReplyTime = ReplyTime;
    }

    public long getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate( long CreateDate ) {
        this.CreateDate = CreateDate;
    }

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName( String ReplyUserName ) {
        this.ReplyUserName = ReplyUserName;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    public void setQuestionTitle( String QuestionTitle ) {
        this.QuestionTitle = QuestionTitle;
    }

    public String getQuestionNumber() {
        return QuestionNumber;
    }

    public void setQuestionNumber( String QuestionNumber ) {
        this.QuestionNumber = QuestionNumber;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId( int UserId ) {
        this.UserId = UserId;
    }
}
