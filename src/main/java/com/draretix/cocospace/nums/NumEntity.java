/*
 * Plain data for one list row, with a slot keeping the original follow state.
 */
package com.draretix.cocospace.nums;

public class NumEntity {

    public String id;
    public String name;
    public String photo;
    public String showMe;
    public int attention;
    public int type;


    public int localAttention = -1;//最初の切り替え前のattentionを保持、-1は未設定

}
