/*
 * A factory that returns a new instance of T from make().
 */
package com.mivetia.ixmelin.ui;

public interface DecoderFactory<T> {
    /** 创建一个新的实例. */
    T make() throws IllegalAccessException, InstantiationException;
}
