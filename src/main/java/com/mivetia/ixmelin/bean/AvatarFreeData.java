/*
 * Describes one entry of the Free list in AvatarmoreData: an Id, a Free_id, a Free_name string, a
 * Free_type and three int parameters. Each method is either a getter or setter over one field or
 * the toString, which prints all seven fields in declaration order with the name quoted. Int
 * fields default to 0 and Free_name to null, and a null name prints as the word null inside the
 * quotes.
 */
package com.mivetia.ixmelin.bean;

public class AvatarFreeData {
    private int Id;
    /**
     * Kept separately from Id; neither value is derived from the other in this class.
     */
    private int Free_id;
    private String Free_name;
    private int Free_type;
    private int Param1;
    private int Param2;
    private int Param3;


    @Override
    public String toString() {
        return "AvatarFreeData{" +
                "Id=" + Id +
                ", Free_id=" + Free_id +
                ", Free_name='" + Free_name + '\'' +
                ", Free_type=" + Free_type +
                ", Param1=" + Param1 +
                ", Param2=" + Param2 +
                ", Param3=" + Param3 +
                '}';
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getFree_id() {
        return Free_id;
    }

    public void setFree_id(int free_id) {
        Free_id = free_id;
    }

    public String getFree_name() {
        return Free_name;
    }

    public void setFree_name(String free_name) {
        Free_name = free_name;
    }

    public int getFree_type() {
        return Free_type;
    }

    public void setFree_type(int free_type) {
        Free_type = free_type;
    }

    public int getParam1() {
        return Param1;
    }

    public void setParam1(int param1) {
        Param1 = param1;
    }

    public int getParam2() {
        return Param2;
    }

    public void setParam2(int param2) {
        Param2 = param2;
    }

    public int getParam3() {
        return Param3;
    }

    public void setParam3(int param3) {
        Param3 = param3;
    }
}
