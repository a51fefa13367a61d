/*
 * Holds one nullable article identifier as a boxed Long, exposed through a getter, a setter and a
 * toString that quotes it.
 */
package com.mivetia.ixmelin.bean;

public class ArticleData {
    private Long  ArticleId;

    @Override
    public String toString() {
        return "ArticleData{" +
                "ArticleId='" + ArticleId + '\'' +
                '}';
    }

    public Long getArticleId() {
        return ArticleId;
    }

    public void setArticleId(Long articleId) {
        ArticleId = articleId;
    }
}
