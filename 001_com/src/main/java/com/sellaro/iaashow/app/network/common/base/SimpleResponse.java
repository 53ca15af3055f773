/*
 * Serializable reply with only a numeric code and a message, and no payload.
 */
package com.sellaro.iaashow.app.network.common.base;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = 3122722366821797044L;
    public int code;
    public String msg;
}
