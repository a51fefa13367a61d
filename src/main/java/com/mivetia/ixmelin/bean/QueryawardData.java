/*
 * Groups a reward query result: one QueryBase summary and a list of QueryInfo items, following the
 * sample in the field comment.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class QueryawardData {

    /**
     * Base : {"Gold":"115","Score":"75","Exp":"895"}
     * Info : [{"QuesId":400002,"Item_name":"充值","Item_imgPath":"/upload/bs_questionreward_1.png"},
     * {"QuesId":400001,"Item_name":"8礼包","Item_imgPath":"/data/bs_questionreward_2.png"}]
     */
    private QueryBase Base;
    /**
     * Info stays null until set. The getter returns the stored list itself, so changes a caller
     * makes to it show up here.
     */
    private List<QueryInfo> Info;

    @Override
    public String toString() {
        return "QueryawardData{" +
                "Base=" + Base +
                ", Info=" + Info +
                '}';
    }

    public QueryBase getBase() {
        return Base;
    }

    public void setBase( QueryBase base ) {
        Base = base;
    }

    public List<QueryInfo> getInfo() {
        return Info;
    }

    public void setInfo( List<QueryInfo> info ) {
        Info = info;
    }


}
