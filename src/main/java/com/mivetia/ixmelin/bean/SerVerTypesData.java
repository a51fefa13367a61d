/*
 * Holds one type entry: platform name and number, a long type id, a type name, a delete flag and a
 * FatherId, each read and written through its own accessor.
 */
package com.mivetia.ixmelin.bean;

/**
 * 一级问题分类
 */
public class SerVerTypesData {

    /**
     * PlatName and PlatForm are independent, so changing the number does not update the name.
     */
    private String PlatName;
    private int PlatForm;
    /**
     * ServerTypeId is a long, while ServerContData uses an int ContentId and an int FatherId, so
     * comparisons across the classes widen the int.
     */
    private long ServerTypeId;
    private String ServerTypeName;
    /**
     * Read through isDelete() and written through setIsDelete(); it starts as false.
     */
    private boolean IsDelete;
    /**
     * FatherId is a plain int. Nothing here resolves it to another object or checks it against
     * ServerTypeId.
     */
    private int FatherId;

    @Override
    public String toString() {
        return "SerVerTypesData{" +
                "PlatName='" + PlatName + '\'' +
                ", PlatForm=" + PlatForm +
                ", ServerTypeId=" + ServerTypeId +
                ", ServerTypeName='" + ServerTypeName + '\'' +
                ", IsDelete=" + IsDelete +
                ", FatherId=" + FatherId +
                '}';
    }

    public String getPlatName() {
        return PlatName;
    }

    public void setPlatName(String PlatName) {
        this.PlatName = PlatName;
    }

    public int getPlatForm() {
        return PlatForm;
    }

    public void setPlatForm(int PlatForm) {
        this.PlatForm = PlatForm;
    }

    public long getServerTypeId() {
        return ServerTypeId;
    }

    public void setServerTypeId(long ServerTypeId) {
        this.ServerTypeId = ServerTypeId;
    }

    public String getServerTypeName() {
        return ServerTypeName;
    }

    public void setServerTypeName(String ServerTypeName) {
        this.ServerTypeName = ServerTypeName;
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
