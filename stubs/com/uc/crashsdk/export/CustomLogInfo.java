// Stand-in for the U-APM crash SDK (com.uc.crashsdk): one custom log record.
package com.uc.crashsdk.export;

import java.util.ArrayList;

public class CustomLogInfo {
    final String type;
    final String data;
    public ArrayList<String> mCallbacks;

    public CustomLogInfo(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
