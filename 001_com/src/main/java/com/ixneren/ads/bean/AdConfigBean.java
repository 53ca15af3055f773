/*
 * BaseBean subclass that adds a map from string keys to ADBean entries, empty by default.
 */
package com.ixneren.ads.bean;

import java.util.HashMap;
import java.util.Map;

public class AdConfigBean extends BaseBean {

	private final String TAG = AdConfigBean.class.getSimpleName();

	private Map<String,ADBean> data = new HashMap<>();


	public Map<String, ADBean> getData() {
		return data;
	}
}
