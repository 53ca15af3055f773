// Stand-in for the Umeng APM crash SDK: builds the custom log record (type, key/value lines, stack trace) for CrashApi.
package com.umeng.umcrash;

import android.util.Log;

import com.uc.crashsdk.export.CustomLogInfo;

public class UMCustomLogInfoBuilder {
    private final String type;
    private final StringBuilder data = new StringBuilder();

    public UMCustomLogInfoBuilder(String type) {
        this.type = type;
    }

    public UMCustomLogInfoBuilder put(String key, String value) {
        data.append(key).append(": ").append(value).append('\n');
        return this;
    }

    public UMCustomLogInfoBuilder stack(Throwable throwable) {
        data.append(Log.getStackTraceString(throwable));
        return this;
    }

    public CustomLogInfo build() {
        return new CustomLogInfo(type, data.toString());
    }
}
