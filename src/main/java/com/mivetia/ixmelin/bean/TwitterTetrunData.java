/*
 * Holds one feed entry: its content, property, attachment, user, topic, video and article parts, a
 * set of int flags, advert text fields and the ImageItem list in listSend. Every field is public
 * and most also have a getter and setter, so callers can reach the same value either way.
 * TwitterTime carries a list of these as its Data. No accessor checks or converts anything; each
 * reads or writes its field directly, except setListSend, which appends to the existing list.
 */
package com.mivetia.ixmelin.bean;

import com.mivetia.ixmelin.photoupload.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class TwitterTetrunData {
    /**
     * Created empty along with the object, so getListSend returns a non-null list unless the field
     * is reassigned directly; setListSend adds into this same list instead of replacing it.
     */
    public List<ImageItem> listSend = new ArrayList<ImageItem>();


    public TwitterContentInfoData TwitterContentInfo;
    public TwitterPropertyInfoData TwitterPropertyInfo;
    public TwitterAttachMents Attachments;
    /**
     * RecUserNames has no default and stays null until set, unlike listSend.
     */
    public List<String> RecUserNames;
    public String UserName;
    public TwitterUserInfo UserInfo;
    /**
     * IsRecommand, IsFavorite, IsFollow, IsGood and IsReport are ints, not booleans, and start at
     * 0 until set; nothing here limits them to particular values.
     */
    public int IsRecommand;
    public int IsFavorite;
    public int IsFollow;
    public int IsGood;
    /**
     * isYuantu and isChesend start false and are reached through isYuantu/setIsYuantu and
     * isChesend/setIsChesend.
     */
    public boolean isYuantu = false;
    /**
     * downIndex starts at 0 and has no bounds check in this class.
     */
    public int downIndex;
    public PointData pointData;
    public int IsReport;
    public List<ThemeInfo> TopicInfos;
    public boolean isChesend = false;
    public String imagUrl;
    public String adaverUrl;
    public String adaverTitle;
    public String adaverCont;
    /**
     * Starts at 0 explicitly and is read and written through getIsAdver and setIsAdver, next to
     * the adaverUrl, adaverTitle and adaverCont strings above.
     */
    public int isAdver = 0;

    public TwitterVideoInfo VideoInfo;
    public TwitterArticleContentInfoData TwitterArticleContentInfo;

    public int getTwitterType() {
        return TwitterType;
    }

    public void setTwitterType(int twitterType) {
        TwitterType = twitterType;
    }

    /**
     * TwitterType is declared below its accessors, which Java allows because field order inside a
     * class does not affect access.
     */
    public int TwitterType;
    public String PublishTime;

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }



    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    @Override
    public String toString() {
        // Prints the content, property, attachment, user and flag fields, listSend, isYuantu,
        // downIndex, pointData, TopicInfos, isChesend and PublishTime. IsReport, TwitterType,
        // imagUrl, the adaver fields, isAdver, VideoInfo and TwitterArticleContentInfo do not
        // appear in the output. Nested objects print through their own toString, and an unset one
        // prints as null.
        return "TwitterTetrunData{" +
                "TwitterContentInfo=" + TwitterContentInfo +
                ", TwitterPropertyInfo=" + TwitterPropertyInfo +
                ", Attachments=" + Attachments +
                ", RecUserNames=" + RecUserNames +
                ", UserName='" + UserName + '\'' +
                ", UserInfo=" + UserInfo +
                ", IsRecommand=" + IsRecommand +
                ", IsFavorite=" + IsFavorite +
                ", IsGood=" + IsGood +
                ", IsFollow=" + IsFollow +
                ", listSend=" + listSend +
                ", isYuantu=" + isYuantu +
                ", downIndex=" + downIndex +
                ", pointData=" + pointData +
                ", TopicInfos=" + TopicInfos +
                ", isChesend=" + isChesend +
                ", PublishTime='" + PublishTime + '\'' +
                '}';
    }

    public int getIsAdver() {
        return isAdver;
    }

    public void setIsAdver(int isAdver) {
        this.isAdver = isAdver;
    }

    public String getAdaverUrl() {
        return adaverUrl;
    }

    public void setAdaverUrl(String adaverUrl) {
        this.adaverUrl = adaverUrl;
    }

    public String getAdaverTitle() {
        return adaverTitle;
    }

    public void setAdaverTitle(String adaverTitle) {
        this.adaverTitle = adaverTitle;
    }

    public String getAdaverCont() {
        return adaverCont;
    }

    public void setAdaverCont(String adaverCont) {
        this.adaverCont = adaverCont;
    }

    public TwitterVideoInfo getVideoInfo() {
        return VideoInfo;
    }

    public void setVideoInfo(TwitterVideoInfo videoInfo) {
        VideoInfo = videoInfo;
    }

    public TwitterArticleContentInfoData getTwitterArticleContentInfo() {
        return TwitterArticleContentInfo;
    }

    public void setTwitterArticleContentInfo(TwitterArticleContentInfoData twitterArticleContentInfo) {
        TwitterArticleContentInfo = twitterArticleContentInfo;
    }

    public int getIsReport() {
        return IsReport;
    }

    public void setIsReport(int isReport) {
        IsReport = isReport;
    }

    public List<ThemeInfo> getTopicInfos() {
        return TopicInfos;
    }

    public void setTopicInfos(List<ThemeInfo> topicInfos) {
        TopicInfos = topicInfos;
    }

    public PointData getPointData() {
        return pointData;
    }

    public void setPointData(PointData pointData) {
        this.pointData = pointData;
    }

    public TwitterAttachMents getAttachments() {
        return Attachments;
    }

    public void setAttachments(TwitterAttachMents attachments) {
        Attachments = attachments;
    }

    public int getDownIndex() {
        return downIndex;
    }

    public void setDownIndex(int downIndex) {
        this.downIndex = downIndex;
    }

    public boolean isYuantu() {
        return isYuantu;
    }

    public void setIsYuantu(boolean isYuantu) {
        this.isYuantu = isYuantu;
    }

    /**
     * Returns the live list, so changes the caller makes show up in this object.
     */
    public List<ImageItem> getListSend() {
        return listSend;
    }

    /**
     * Appends every element of the argument rather than replacing the list, so calling it with
     * lists of 2 and then 3 items leaves 5; passing null makes addAll throw NullPointerException.
     * To start over, clear the list returned by getListSend first.
     */
    public void setListSend(List<ImageItem> listSend) {
        this.listSend.addAll(listSend) ;
    }
    public boolean isChesend() {
        return isChesend;
    }

    public void setIsChesend(boolean isChesend) {
        this.isChesend = isChesend;
    }


    public TwitterContentInfoData getTwitterContentInfo() {
        return TwitterContentInfo;
    }

    public void setTwitterContentInfo(TwitterContentInfoData twitterContentInfo) {
        TwitterContentInfo = twitterContentInfo;
    }

    public TwitterPropertyInfoData getTwitterPropertyInfo() {
        return TwitterPropertyInfo;
    }

    public void setTwitterPropertyInfo(TwitterPropertyInfoData twitterPropertyInfo) {
        TwitterPropertyInfo = twitterPropertyInfo;
    }




    public List<String> getRecUserNames() {
        return RecUserNames;
    }

    public void setRecUserNames(List<String> recUserNames) {
        RecUserNames = recUserNames;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public TwitterUserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(TwitterUserInfo userInfo) {
        UserInfo = userInfo;
    }

    public int getIsRecommand() {
        return IsRecommand;
    }

    public void setIsRecommand(int isRecommand) {
        IsRecommand = isRecommand;
    }

    public int getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }
}
