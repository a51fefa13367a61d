/*
 * Holds one image entry for a question: its own qm_Id, the owning QuestionId, an image source
 * string and a TagId, each with a plain getter and setter.
 */
package com.mivetia.ixmelin.bean;

/**
 * 问题详情图片
 */
public class RestDeitlQuestionImg {
    private long qm_Id;
    /**
     * This QuestionId is a long, while RestDeitlQuestion stores it as an int, so linking the two
     * relies on the int widening to long.
     */
    private long QuestionId;
    /**
     * Stored as given; nothing checks the form of the string.
     */
    private String ImgSrc;
    private int TagId;

    public long getQm_Id() {
        return qm_Id;
    }

    public void setQm_Id(long qm_Id) {
        this.qm_Id = qm_Id;
    }

    public long getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(long questionId) {
        QuestionId = questionId;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }

    public int getTagId() {
        return TagId;
    }

    public void setTagId(int tagId) {
        TagId = tagId;
    }

    @Override
    public String toString() {
        return "RestDeitlQuestionImg{" +
                "qm_Id=" + qm_Id +
                ", QuestionId=" + QuestionId +
                ", ImgSrc='" + ImgSrc + '\'' +
                ", TagId=" + TagId +
                '}';
    }
}
