/*
 * Carries a status code, a message and a list of integers. Code starts at -1, so an instance never
 * given a code reports -1. Value holds boxed Integer objects, so elements may be null and unboxing
 * one into an int would throw.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class HeroLineReturn {

    private int Code=-1;
    private String Msg;
    private List<Integer> Value;

    @Override
    public String toString() {
        return "HeroLineReturn{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Value=" + Value +
                '}';
    }


    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<Integer> getValue() {
        return Value;
    }

    public void setValue(List<Integer> value) {
        Value = value;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
