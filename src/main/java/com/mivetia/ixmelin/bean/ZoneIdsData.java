/*
 * Describes a zone entry: platform and zone names, ids for the zone, room and parent, a server
 * type name, a deleted flag and a platform code. It is plain data, and nothing here links FatherId
 * to another instance.
 */
package com.mivetia.ixmelin.bean;

/*
  平台与区的名字
*/
public class ZoneIdsData {

    private String PlatName;
    private String ZoneName;
    private long GameZoneId;
    private String ServerTypeName;
    private long RoomId;
    private String RoomName;
    /**
     * The accessors are isDelete and setIsDelete. Under JavaBeans naming these map to different
     * properties, delete and isDelete, so tools that pair accessors by name may not match them.
     */
    private boolean IsDelete;
    private long FatherId;
    /**
     * An int code kept beside the PlatName text; the two are never checked against each other.
     */
    private int PlatForm;

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, quoting only the strings.
        return "ZoneIdsData{" +
                "PlatName='" + PlatName + '\'' +
                ", ZoneName='" + ZoneName + '\'' +
                ", GameZoneId=" + GameZoneId +
                ", ServerTypeName='" + ServerTypeName + '\'' +
                ", RoomId=" + RoomId +
                ", RoomName='" + RoomName + '\'' +
                ", IsDelete=" + IsDelete +
                ", FatherId=" + FatherId +
                ", PlatForm=" + PlatForm +
                '}';
    }

    public String getPlatName() {
        return PlatName;
    }

    public void setPlatName(String platName) {
        PlatName = platName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public long getGameZoneId() {

        return GameZoneId;
    }

    public void setGameZoneId(long gameZoneId) {
        GameZoneId = gameZoneId;
    }

    public String getServerTypeName() {
        return ServerTypeName;
    }

    public void setServerTypeName(String serverTypeName) {
        ServerTypeName = serverTypeName;
    }

    public long getRoomId() {
        return RoomId;
    }

    public void setRoomId(long roomId) {
        RoomId = roomId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public long getFatherId() {
        return FatherId;
    }

    public void setFatherId(long fatherId) {
        FatherId = fatherId;
    }

    public int getPlatForm() {
        return PlatForm;
    }

    public void setPlatForm(int platForm) {
        PlatForm = platForm;
    }
}
