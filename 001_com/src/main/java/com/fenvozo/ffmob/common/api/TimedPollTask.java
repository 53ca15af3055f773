/*
 * Waits up to "dpst" seconds for AdLoadController.isDeeplinkOpened to return true. On an early
 * true it reports the "dpsm" array with code 3. If time runs out, it reports the "dpfm" array with
 * code 4 and the type.
 */
package com.fenvozo.ffmob.common.api;

import android.content.Context;

import org.json.JSONObject;

class TimedPollTask implements Runnable {

    final AdLoadController owner;
    final JSONObject json;
    final Context context;
    final String posId;
    final int type;

    TimedPollTask(AdLoadController owner, JSONObject json, Context context,
                  String posId, int type) {
        this.owner = owner;
        this.json = json;
        this.context = context;
        this.posId = posId;
        this.type = type;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // starts at 0 so the check runs at least once
        long end = 0L;
        // The check repeats with no pause: dpst 3 gives a 3000 ms window, and dpst 0 or a missing
        // key gives one check followed by the failure report.
        while (end - start < json.optInt("dpst") * 1000) {
            if (AdLoadController.isDeeplinkOpened(context)) {
                this.owner.reportEvent(json, json.optJSONArray("dpsm"), 3, posId);
                return;
            }

            end = System.currentTimeMillis();
        }

        this.owner.reportEvent(json, json.optJSONArray("dpfm"), 4, posId, type);
    }
}
