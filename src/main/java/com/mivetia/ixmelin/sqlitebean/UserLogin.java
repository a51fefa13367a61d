/*
 * LitePal model with a single column, name, recording an account that has logged in.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 登录过的账号。
 */
public class UserLogin extends DataSupport {
    private String name; //账号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
