/*
 * Mutable record of one question, holding numeric codes, their display names, contact details,
 * reply details, begin and end filter values and four counters as private fields. Each getter and
 * setter reads or writes only its own field, with no validation, conversion or cross-field checks.
 * toString is the only method that reads more than one field, and it prints all of them on one
 * line.
 */
package com.mivetia.ixmelin.bean;

/**
 * Fields start at Java defaults: ints are 0, Strings are null and IsDelete is false. An unset
 * field therefore looks the same as a real 0 or false.
 */
public class RestDeitlQuestion {

    /**
     * QuestionId is an int here, but RestDeitlQuestionImg keeps QuestionId as a long, so matching
     * the two widens this value to long.
     */
    private int QuestionId;
    private String QuestionTitle;
    private String QuestionInfo;
    /**
     * ServerType, ServerContent, GameZone and GameRoom hold numeric codes, and ServerTypeName,
     * ContentName, ZoneName and RoomName hold text. Each setter changes only its own field, so a
     * caller that updates a code must update the matching name itself.
     */
    private int ServerType;
    private int ServerContent;
    private int GameZone;
    private int GameRoom;
    /**
     * TellPhone and Email are kept exactly as given; their setters check no format.
     */
    private String TellPhone;
    private String Email;
    /**
     * State and StateName are independent fields, like the other code and name pairs.
     */
    private int State;
    private String ReplyContent;
    private String ReplyUserName;
    /**
     * Every date and time in this class is a String, including ReplyTime, CreateDate and the begin
     * and end pairs below. Any ordering or range comparison has to parse the text first.
     */
    private String ReplyTime;
    private String CreateDate;
    /**
     * Read through isDelete() and written through setIsDelete(); it starts as false.
     */
    private boolean IsDelete;
    private int TagId;
    /**
     * QuestionNumber is a String, while QuestionId is an int.
     */
    private String QuestionNumber;
    private int QuestionType;
    private int UserId;
    private String ServerTypeName;
    private String ContentName;
    private String ZoneName;
    private String RoomName;
    private String StateName;
    /**
     * QuestionIds is one String, not a list, and nothing in this class splits it into separate
     * ids.
     */
    private String QuestionIds;
    private String UserGameId;
    /**
     * BeginTime and EndTime, ReplyBeginTime and ReplyEndTime, and FirstReplyBeginTime and
     * FirstReplyEndTime come in pairs. No setter checks that the begin value comes before the end
     * value.
     */
    private String BeginTime;
    private String EndTime;
    /**
     * disposed, undisposed, notdisposed and notdetailed are four int counters that start at 0 and
     * change only through their setters. Nothing here adds them up or keeps them consistent with
     * one another.
     */
    private int disposed;
    private int undisposed;
    private int notdisposed;
    private int notdetailed;
    private String ReplyBeginTime;
    private String ReplyEndTime;
    private String FirstReplyDate;
    /**
     * NewQuestionId and OldQuestionId are Strings while QuestionId is an int, so comparing them
     * needs a conversion.
     */
    private String NewQuestionId;
    private String OldQuestionId;
    private String FirstReplyBeginTime;
    private String FirstReplyEndTime;
    /**
     * NewQuestionState is stored apart from State; setting one never changes the other.
     */
    private int NewQuestionState;
    private int PlatForm;
    /**
     * Kfquestioninfo and _kfquestioninfo are two separate fields with their own accessors, so
     * writing one leaves the other unchanged.
     */
    private String Kfquestioninfo;
    private String _kfquestioninfo;


    /**
     * Builds one line from every field, including UserIP, which is declared at the end of the
     * class. String values are wrapped in single quotes, so an unset one prints as Email='null',
     * while an unset int prints as 0.
     */
    @Override
    public String toString() {
        return "RestDeitlQuestion{" +
                "_kfquestioninfo='" + _kfquestioninfo + '\'' +
                ", ServerTypeName='" + ServerTypeName + '\'' +
                ", ContentName='" + ContentName + '\'' +
                ", ZoneName='" + ZoneName + '\'' +
                ", RoomName='" + RoomName + '\'' +
                ", StateName='" + StateName + '\'' +
                ", QuestionIds='" + QuestionIds + '\'' +
                ", UserGameId='" + UserGameId + '\'' +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", disposed=" + disposed +
                ", undisposed=" + undisposed +
                ", notdisposed=" + notdisposed +
                ", notdetailed=" + notdetailed +
                ", ReplyBeginTime='" + ReplyBeginTime + '\'' +
                ", ReplyEndTime='" + ReplyEndTime + '\'' +
                ", FirstReplyDate='" + FirstReplyDate + '\'' +
                ", NewQuestionId='" + NewQuestionId + '\'' +
                ", OldQuestionId='" + OldQuestionId + '\'' +
                ", FirstReplyBeginTime='" + FirstReplyBeginTime + '\'' +
                ", FirstReplyEndTime='" + FirstReplyEndTime + '\'' +
                ", NewQuestionState=" + NewQuestionState +
                ", PlatForm=" + PlatForm +
                ", Kfquestioninfo='" + Kfquestioninfo + '\'' +
                ", QuestionId=" + QuestionId +
                ", QuestionTitle='" + QuestionTitle + '\'' +
                ", QuestionInfo='" + QuestionInfo + '\'' +
                ", ServerType=" + ServerType +
                ", ServerContent=" + ServerContent +
                ", GameZone=" + GameZone +
                ", GameRoom=" + GameRoom +
                ", TellPhone='" + TellPhone + '\'' +
                ", Email='" + Email + '\'' +
                ", State=" + State +
                ", ReplyContent='" + ReplyContent + '\'' +
                ", ReplyUserName='" + ReplyUserName + '\'' +
                ", ReplyTime='" + ReplyTime + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", IsDelete=" + IsDelete +
                ", TagId=" + TagId +
                ", QuestionNumber='" + QuestionNumber + '\'' +
                ", QuestionType=" + QuestionType +
                ", UserId=" + UserId +
                ", UserIP='" + UserIP + '\'' +
                '}';
    }

    /**
     * Reads the underscored field, not the one returned by getKfquestioninfo().
     */
    public String get_kfquestioninfo() {
        return _kfquestioninfo;
    }

    public void set_kfquestioninfo(String _kfquestioninfo) {
        this._kfquestioninfo = _kfquestioninfo;
    }

    public String getServerTypeName() {
        return ServerTypeName;
    }

    public void setServerTypeName(String serverTypeName) {
        ServerTypeName = serverTypeName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getQuestionIds() {
        return QuestionIds;
    }

    public void setQuestionIds(String questionIds) {
        QuestionIds = questionIds;
    }

    public String getUserGameId() {
        return UserGameId;
    }

    public void setUserGameId(String userGameId) {
        UserGameId = userGameId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public int getDisposed() {
        return disposed;
    }

    public void setDisposed(int disposed) {
        this.disposed = disposed;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getUndisposed() {
        return undisposed;
    }

    public void setUndisposed(int undisposed) {
        this.undisposed = undisposed;
    }

    public int getNotdisposed() {
        return notdisposed;
    }

    public void setNotdisposed(int notdisposed) {
        this.notdisposed = notdisposed;
    }

    public int getNotdetailed() {
        return notdetailed;
    }

    public void setNotdetailed(int notdetailed) {
        this.notdetailed = notdetailed;
    }

    public String getReplyBeginTime() {
        return ReplyBeginTime;
    }

    public void setReplyBeginTime(String replyBeginTime) {
        ReplyBeginTime = replyBeginTime;
    }

    public String getReplyEndTime() {
        return ReplyEndTime;
    }

    public void setReplyEndTime(String replyEndTime) {
        ReplyEndTime = replyEndTime;
    }

    public String getNewQuestionId() {
        return NewQuestionId;
    }

    public void setNewQuestionId(String newQuestionId) {
        NewQuestionId = newQuestionId;
    }

    public String getFirstReplyDate() {
        return FirstReplyDate;
    }

    public void setFirstReplyDate(String firstReplyDate) {
        FirstReplyDate = firstReplyDate;
    }

    public String getOldQuestionId() {
        return OldQuestionId;
    }

    public void setOldQuestionId(String oldQuestionId) {
        OldQuestionId = oldQuestionId;
    }

    public String getFirstReplyBeginTime() {
        return FirstReplyBeginTime;
    }

    public void setFirstReplyBeginTime(String firstReplyBeginTime) {
        FirstReplyBeginTime = firstReplyBeginTime;
    }

    public String getFirstReplyEndTime() {
        return FirstReplyEndTime;
    }

    public void setFirstReplyEndTime(String firstReplyEndTime) {
        FirstReplyEndTime = firstReplyEndTime;
    }

    public int getNewQuestionState() {
        return NewQuestionState;
    }

    public void setNewQuestionState(int newQuestionState) {
        NewQuestionState = newQuestionState;
    }

    public int getPlatForm() {
        return PlatForm;
    }

    public void setPlatForm(int platForm) {
        PlatForm = platForm;
    }

    /**
     * Returns Kfquestioninfo, not _kfquestioninfo.
     */
    public String getKfquestioninfo() {
        return Kfquestioninfo;
    }

    public void setKfquestioninfo(String kfquestioninfo) {
        Kfquestioninfo = kfquestioninfo;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        QuestionTitle = questionTitle;
    }

    public String getQuestionInfo() {
        return QuestionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        QuestionInfo = questionInfo;
    }

    public int getServerType() {
        return ServerType;
    }

    public void setServerType(int serverType) {
        ServerType = serverType;
    }

    public int getServerContent() {
        return ServerContent;
    }

    public void setServerContent(int serverContent) {
        ServerContent = serverContent;
    }

    public int getGameZone() {
        return GameZone;
    }

    public void setGameZone(int gameZone) {
        GameZone = gameZone;
    }

    public int getGameRoom() {
        return GameRoom;
    }

    public void setGameRoom(int gameRoom) {
        GameRoom = gameRoom;
    }

    public String getTellPhone() {
        return TellPhone;
    }

    public void setTellPhone(String tellPhone) {
        TellPhone = tellPhone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        ReplyUserName = replyUserName;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    /**
     * This boolean getter uses the is prefix, while its setter is named setIsDelete.
     */
    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public int getTagId() {
        return TagId;
    }

    public void setTagId(int tagId) {
        TagId = tagId;
    }

    public String getQuestionNumber() {
        return QuestionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        QuestionNumber = questionNumber;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int questionType) {
        QuestionType = questionType;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * Java lets a method use a field declared further down the class, as UserIP is here.
     */
    public String getUserIP() {
        return UserIP;
    }

    public void setUserIP(String userIP) {
        UserIP = userIP;
    }

    /**
     * Declared last, but still printed by toString and served by the accessors above, because
     * field position does not affect behaviour.
     */
    private String UserIP;
}
