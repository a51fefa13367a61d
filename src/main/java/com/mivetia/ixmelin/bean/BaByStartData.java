/*
 * Combines a StartApplyInfo, one RedpeopleTastTaskInfo, a list of RedpeopleTastAwardInfo and an
 * int RecType into one payload, which BaByStartReturn carries as its Data field. Despite its
 * plural name, TaskInfos holds a single object rather than a list.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class BaByStartData {
    private StartApplyInfo ApplyInfo;
    private RedpeopleTastTaskInfo  TaskInfos;
    private List<RedpeopleTastAwardInfo> AwardInfos;
    /**
     * A plain int that is 0 when unset; this class defines no named values for it.
     */
    private int RecType;

    @Override
    public String toString() {
        return "BaByStartData{" +
                "TaskInfos=" + TaskInfos +
                ", AwardInfos=" + AwardInfos +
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
}
