/*
 * Bundles what RedpeopleStartReturn carries as its Data: apply info, an int RecType, one
 * task-progress record, a list of award entries, the user's counters, and an int IsCanApply. All
 * six fields are plain references or ints with no checks, set and read through matching accessors.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class RedpeopleStartData {
    private StartApplyInfo ApplyInfo;
    private int RecType;
    /**
     * Holds a single RedpeopleTastTaskInfo object, while the award entries below are a list.
     */
    private RedpeopleTastTaskInfo TaskInfos;
    private List<RedpeopleTastAwardInfo> AwardInfos;
    private RedpeopleTastUserInfo UserPropertyInfo;
    private int IsCanApply;

    @Override
    public String toString() {
        // ApplyInfo and RecType are not printed; the award list prints each element through
        // RedpeopleTastAwardInfo.toString.
        return "RedpeopleStartData{" +
                "TaskInfos=" + TaskInfos +
                ", AwardInfos=" + AwardInfos +
                ", UserPropertyInfo=" + UserPropertyInfo +
                ", IsCanApply=" + IsCanApply +
                '}';
    }

    public StartApplyInfo getApplyInfo() {
        return ApplyInfo;
    }

    public void setApplyInfo(StartApplyInfo applyInfo) {
        ApplyInfo = applyInfo;
    }

    public int getRecType() {
        return RecType;
    }

    public void setRecType(int recType) {
        RecType = recType;
    }

    public RedpeopleTastTaskInfo getTaskInfos() {
        return TaskInfos;
    }

    public void setTaskInfos(RedpeopleTastTaskInfo taskInfos) {
        TaskInfos = taskInfos;
    }

    public List<RedpeopleTastAwardInfo> getAwardInfos() {
        return AwardInfos;
    }

    public void setAwardInfos(List<RedpeopleTastAwardInfo> awardInfos) {
        AwardInfos = awardInfos;
    }

    public RedpeopleTastUserInfo getUserPropertyInfo() {
        return UserPropertyInfo;
    }

    public void setUserPropertyInfo(RedpeopleTastUserInfo userPropertyInfo) {
        UserPropertyInfo = userPropertyInfo;
    }

    public int getIsCanApply() {
        return IsCanApply;
    }

    public void setIsCanApply(int isCanApply) {
        IsCanApply = isCanApply;
    }
}
