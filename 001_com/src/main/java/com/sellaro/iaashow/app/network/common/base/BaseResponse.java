/*
 * Serializable envelope that pairs a generic data payload with an integer error code and a
 * message.
 */
package com.sellaro.iaashow.app.network.common.base;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = 6156090502898988999L;
    public T data;
    public int errorCode;
    public String errorMsg;
    @Override
    public String toString() {
        // Prints errorCode and errorMsg under the shorter labels code and msg, each on its own
        // tab-indented line.
        return "BaseResponse{" + "\n\t" +
                "code=" + errorCode + "\n\t" +
                "msg='" + errorMsg + '\'' + "\n\t" +
                "data=" + data + "\n" +
                '}';
    }
}
