package com.ixneren.dbservice.entity.comment;

/**
 * Envelope posted on the event bus: a code saying what happened and the object it concerns.
 */
public class RxObject {

    private int code;
    private Object bean;

    public void setCode(int code) {
        this.code = code;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }
}
