/*
 * BaseBean subclass carrying a map from string keys to InitAdBean settings, empty by default.
 */
package com.ixneren.ads.bean;

import java.util.HashMap;
import java.util.Map;

public class InitAdConfigBean extends BaseBean {

	private Map<String, InitAdBean> data = new HashMap<>();

	public Map<String, InitAdBean> getData() {
		return data;
	}
}
