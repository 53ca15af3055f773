/*
 * Mutable pair of an original name and its replacement, both public fields without checks.
 */
package com.obsalio.bookreader.bean;

/**
 * 书中人物改名：原名 (key) 和新名 (value)
 */
public class NameReplaceBean {

    public String key;
    public String value;

    public NameReplaceBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
