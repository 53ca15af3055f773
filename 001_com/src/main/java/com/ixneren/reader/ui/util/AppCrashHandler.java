/*
 * Connects BaseApplication to the ExceptionHandler callbacks. Caught and uncaught throwables are
 * passed to handleException, a black-screen failure shows a toast asking the user to restart
 * because of a service fault, and safe mode does nothing.
 */
package com.ixneren.reader.ui.util;

import com.common.util.LogUtil;
import com.sellaro.cockroach.ExceptionHandler;

class AppCrashHandler extends ExceptionHandler {
    @Override
    protected void onSafeMode() {
    }

    final BaseApplication application;

    AppCrashHandler(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    @Override
    protected void onCaughtException(Throwable th) {
        LogUtil.d("Cockroach Worked.");
        th.printStackTrace();
        this.application.handleException(th);
    }

    @Override
    protected void onBlackScreen(Throwable th) {
        ToastHelper.showMessage("服务故障，请重新启动程序。");
    }

    @Override
    protected void onUncaughtException(Thread thread, Throwable th) {
        // Unlike the caught-exception path, this one initialises the main-process services before
        // handleException runs.
        this.application.initMainProcessServices();
        this.application.handleException(th);
    }
}
