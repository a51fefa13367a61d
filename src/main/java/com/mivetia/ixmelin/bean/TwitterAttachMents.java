/*
 * Groups a post's attachments: a list of TwitterImg, one ArticleData and one videoData. Fields are
 * public and their accessors only read and write them, so assigning a field directly has the same
 * effect as calling its setter.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class TwitterAttachMents {
    public List<TwitterImg> imgs; //图片
    public ArticleData article; //文章
    public videoData video;

    @Override
    public String toString() {
        // Prints imgs and article only; video is left out, so a logged instance shows nothing of
        // an attached video.
        return "TwitterAttachMents{" +
                "imgs=" + imgs +
                ", article=" + article +
                '}';
    }

    public videoData getVideo() {
        return video;
    }

    public void setVideo(videoData video) {
        this.video = video;
    }

    public ArticleData getArticle() {
        return article;
    }

    public void setArticle(ArticleData article) {
        this.article = article;
    }

    public List<TwitterImg> getImgs() {
        return imgs;
    }

    public void setImgs(List<TwitterImg> imgs) {
        this.imgs = imgs;
    }
}
