/*
 * Generic response wrapper whose fields are only read; code starts at -1, which is not the success
 * value 0.
 */
package com.obsalio.bookreader.bean;

/**
 * 接口返回的通用外层：code（0 为成功）、msg 和 data
 */
public class BaseNetData<T> {

    private int code = -1;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
