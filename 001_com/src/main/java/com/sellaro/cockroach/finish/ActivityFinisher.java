package com.sellaro.cockroach.finish;

import android.os.Message;

/**
 * Finishes the Activity whose lifecycle message (of ActivityThread's handler) just crashed, so the
 * app returns to the previous screen instead of a broken one. One implementation per framework
 * version.
 */
public interface ActivityFinisher {

    void finishLaunchedActivity(Message message);

    void finishResumedActivity(Message message);

    void finishPausedActivity(Message message);

    void finishStoppedActivity(Message message);
}
