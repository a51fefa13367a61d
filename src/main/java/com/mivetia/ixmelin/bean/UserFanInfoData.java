/*
 * Pairs a user id with a fan id and a creation date string, with getters, setters and a toString
 * for logging.
 */
package com.mivetia.ixmelin.bean;

/*
  粉丝信息
*/
public class UserFanInfoData {

    private int UserId;
    private int FansId;
    /**
     * Kept as text and never parsed; toString prints it inside single quotes, so an unset value
     * logs as CreateDate='null'.
     */
    private String CreateDate;

    @Override
    public String toString() {
        return "UserFanInfoData{" +
                "UserId=" + UserId +
                ", FansId=" + FansId +
                ", CreateDate='" + CreateDate + '\'' +
                '}';
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getFansId() {
        return FansId;
    }

    public void setFansId(int fansId) {
        FansId = fansId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
