package com.ixneren.reader.util.spwaitkiller;

import android.util.Log;

/**
 * Logs the throwable with its full stack trace under the SpWaitKillerException tag.
 */
class SpWaitKillerHandler implements ExceptionCallback {

    final SpRecoveryManager mRecoveryManager;

    SpWaitKillerHandler(SpRecoveryManager spRecoveryManager) {
        mRecoveryManager = spRecoveryManager;
    }

    @Override
    public void onException(Throwable ex) {
        Log.e("SpWaitKillerException", "catch Exception \n" + Log.getStackTraceString(ex));
    }

}
