/*
 * Reply envelope that wraps an OtherIndexUserData together with a Code and a Message.
 */
package com.mivetia.ixmelin.bean;

public class OtherIndexUserRetrun {

    /**
     * Starts at -101 rather than 0, so an instance whose setCode was never called reports -101;
     * for example, new OtherIndexUserRetrun().getCode() returns -101.
     */
    private int Code=-101;
    private String Message;
    private OtherIndexUserData Data;

    @Override
    public String toString() {
        return "OtherIndexUserRetrun{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public OtherIndexUserData getData() {
        return Data;
    }

    public void setData(OtherIndexUserData Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }
}
