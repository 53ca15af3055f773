package com.obsalio.bookreader.bean;

/**
 * 通用的两个字符串：阅读页活动入口的图片地址 (str1) 和跳转地址 (str2)
 */
public class AdapterCommonBean {

    public String str1;
    public String str2;
}
