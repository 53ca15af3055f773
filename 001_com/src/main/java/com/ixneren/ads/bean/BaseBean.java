/*
 * Abstract serializable base holding a code, an error message and a uid, of which only the code
 * has a getter.
 */
package com.ixneren.ads.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int getCode() {
		return code;
	}

	private int code;
	private String errorMsg;
	private long uid;

}
