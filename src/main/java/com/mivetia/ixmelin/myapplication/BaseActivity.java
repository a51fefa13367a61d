/*
 * Base activity adding getTimeInt: current epoch milliseconds divided by 1000, cast to int.
 */
package com.mivetia.ixmelin.myapplication;

import android.support.v7.app.AppCompatActivity;

import java.util.Date;

public class BaseActivity extends AppCompatActivity {

    //获取时间戳(秒)
    public int getTimeInt() {
        return (int) (new Date().getTime() / 1000);
    }
}
