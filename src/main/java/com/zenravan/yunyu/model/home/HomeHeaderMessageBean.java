/*
 * Plain data holder for the home header, with public fields only and no behaviour; three int
 * constants sit beside the int type field.
 */
package com.zenravan.yunyu.model.home;

import java.util.List;

public class HomeHeaderMessageBean {

    public static final int TYPE_VISITOR = 1; // 无身份进入
    public static final int TYPE_PREGNANT = 2;// 孕期阶段
    public static final int TYPE_BORN = 3;// 出生后阶段

    public int dayToBirthday;// 待产天数
    public String heightBoy;
    public String weightBoy;
    public String heightGirl;
    public String weightGirl;
    public boolean isBoy;
    public int type;
    public String babyChange;
    public String momChange;
    public int id;
    public int day;
    public List<SelectDay> dayList;
}
