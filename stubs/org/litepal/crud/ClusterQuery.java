package org.litepal.crud;

import java.util.List;

/**
 * Stands in for LitePal 1.x's org.litepal.crud.ClusterQuery: a query built by DataSupport.where or
 * DataSupport.order, run by find.
 */
public class ClusterQuery {

    String[] conditions;
    String order;
    private String limit;

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    /** The matching rows; an empty list when none matches. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, order, limit);
    }
}
