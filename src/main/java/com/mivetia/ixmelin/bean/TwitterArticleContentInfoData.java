/*
 * Carries one article's id, author id, title, subtitle, image, body and creation time as private
 * fields whose accessors store and return values with no checks or conversion.
 */
package com.mivetia.ixmelin.bean;

public class TwitterArticleContentInfoData {
    /**
     * ArticleId is a long but UserId an int, so values above 2147483647 fit only the article id;
     * both default to 0 when unset.
     */
    private long ArticleId; // 文章id
    private int UserId; // 用户id
    private String Title; // 标题
    private String SubHead; // 副标题
    private String ArticleImg; // 图片
    private String ArticleContent; // 文章内容
    /**
     * Kept as a String, so ordering or comparing by time requires parsing by the caller.
     */
    private String CreateTime; // 创建时间


    @Override
    public String toString() {
        // The label is TwitterArticleContentInfo rather than the class name, so searching logs for
        // TwitterArticleContentInfoData finds no match.
        return "TwitterArticleContentInfo{" +
                "ArticleId=" + ArticleId +
                ", UserId=" + UserId +
                ", Title='" + Title + '\'' +
                ", SubHead='" + SubHead + '\'' +
                ", ArticleImg='" + ArticleImg + '\'' +
                ", ArticleContent='" + ArticleContent + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public long getArticleId() {
        return ArticleId;
    }

    public void setArticleId(long articleId) {
        ArticleId = articleId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubHead() {
        return SubHead;
    }

    public void setSubHead(String subHead) {
        SubHead = subHead;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public void setArticleImg(String articleImg) {
        ArticleImg = articleImg;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public void setArticleContent(String articleContent) {
        ArticleContent = articleContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
