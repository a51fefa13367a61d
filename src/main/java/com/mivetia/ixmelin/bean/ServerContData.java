/*
 * Holds one content entry: an extra info string, platform name and number, the parent type's name,
 * an int content id and name, a delete flag and a FatherId, each with its own getter and setter.
 */
package com.mivetia.ixmelin.bean;

/**
 * 服务器二级分类数据
 */
public class ServerContData {

    /**
     * info is printed first by toString, ahead of the other seven fields.
     */
    private String info;
    /**
     * PlatName and PlatForm are separate fields; setting the number leaves the name untouched.
     */
    private String PlatName;
    private int PlatForm;
    /**
     * ServerTypeName is copied text, not a link to a SerVerTypesData object, so renaming the type
     * elsewhere does not change it.
     */
    private String ServerTypeName;
    /**
     * ContentId is an int, while SerVerTypesData.ServerTypeId is a long.
     */
    private int ContentId;
    private String ContentName;
    /**
     * Read through isDelete() and written through setIsDelete(); it starts as false.
     */
    private boolean IsDelete;
    /**
     * FatherId is a plain int that nothing here checks or resolves.
     */
    private int FatherId;

    @Override
    public String toString() {
        return "ServerContData{" +
                "info='" + info + '\'' +
                ", PlatName='" + PlatName + '\'' +
                ", PlatForm=" + PlatForm +
                ", ServerTypeName='" + ServerTypeName + '\'' +
                ", ContentId=" + ContentId +
                ", ContentName='" + ContentName + '\'' +
                ", IsDelete=" + IsDelete +
                ", FatherId=" + FatherId +
                '}';
    }

    public String getPlatName() {
        return PlatName;
    }

    /**
     * The parameter platName differs from the field PlatName only in case, which is enough in Java
     * for the bare assignment to reach the field without this.
     */
    public void setPlatName(String platName) {
        PlatName = platName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getPlatForm() {
        return PlatForm;
    }

    public void setPlatForm(int PlatForm) {
        this.PlatForm = PlatForm;
    }

    public String getServerTypeName() {
        return ServerTypeName;
    }

    public void setServerTypeName(String ServerTypeName) {
        this.ServerTypeName = ServerTypeName;
    }

    public int getContentId() {
        return ContentId;
    }

    public void setContentId(int ContentId) {
        this.ContentId = ContentId;
    }

    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String ContentName) {
        this.ContentName = ContentName;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public int getFatherId() {
        return FatherId;
    }

    public void setFatherId(int FatherId) {
        this.FatherId = FatherId;
    }
}
