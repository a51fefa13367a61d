/*
 * Wraps a query response as a code, a message and a QueryData payload.
 */
package com.mivetia.ixmelin.bean;

public class QueryReturn {
    /**
     * code starts at -1, so a response whose code was never set reads as -1 rather than 0.
     */
    private int code = -1;
    private String msg;
    private QueryData data;

    @Override
    public String toString() {
        return "QueryReturn{" +
                "code=" + code +
                ", message='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public QueryData getData() {
        return data;
    }

    public void setData( QueryData data ) {
        this.data = data;
    }

    /**
     * The message accessors read and write the field msg, and toString labels it message.
     */
    public String getMessage() {
        return msg;
    }

    public void setMessage( String message ) {
        this.msg = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode( int code ) {
        this.code = code;
    }

}
