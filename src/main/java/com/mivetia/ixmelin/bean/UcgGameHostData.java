/*
 * Pairs one HotGameDtoData with an int AppType and a TypeName string, exposing each through a
 * plain getter and setter. toString prints all three, using HotGameDtoData's own toString for the
 * nested object, or printing null when it is unset.
 */
package com.mivetia.ixmelin.bean;

public class UcgGameHostData {
    private HotGameDtoData HotGameDto;
    private int AppType;
    private String TypeName;

    @Override
    public String toString() {
        return "UcgGameHostData{" +
                "HotGameDto=" + HotGameDto +
                ", AppType=" + AppType +
                ", TypeName='" + TypeName + '\'' +
                '}';
    }

    public HotGameDtoData getHotGameDto() {
        return HotGameDto;
    }

    public void setHotGameDto(HotGameDtoData hotGameDto) {
        HotGameDto = hotGameDto;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
