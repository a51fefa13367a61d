/*
 * Wraps a single QQUnionCallback under the field name callback, exposed through one getter and
 * setter; toString delegates to the callback's own text.
 */
package com.mivetia.ixmelin.bean;

public class QQUnionIdRetren {

    private QQUnionCallback callback;

    @Override
    public String toString() {
        return "QQUnionIdRetren{" +
                "callback=" + callback +
                '}';
    }

    public QQUnionCallback getCallback() {
        return callback;
    }

    public void setCallback(QQUnionCallback callback) {
        this.callback = callback;
    }
}
