/*
 * Bundles one AvatarCur with two lists, one of AvatarData entries and one of AvatarFreeData
 * entries, into a single result holder. The setters store the given list references and the
 * getters return those same references, so a change made through one reference appears through the
 * other.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class AvatarmoreData {
    private AvatarCur Cur;
    private List<AvatarData> Avatar;
    private List<AvatarFreeData> Free;

    @Override
    public String toString() {
        return "AvatarmoreData{" +
                "Avatar=" + Avatar +
                ", Free=" + Free +
                ", Cur=" + Cur +
                '}';
    }

    public List<AvatarData> getAvatar() {
        return Avatar;
    }

    public void setAvatar(List<AvatarData> avatar) {
        Avatar = avatar;
    }

    public List<AvatarFreeData> getFree() {
        return Free;
    }

    public void setFree(List<AvatarFreeData> free) {
        Free = free;
    }

    public AvatarCur getCur() {
        return Cur;
    }

    public void setCur(AvatarCur cur) {
        Cur = cur;
    }
}
