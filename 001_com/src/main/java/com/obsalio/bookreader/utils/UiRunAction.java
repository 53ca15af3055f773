package com.obsalio.bookreader.utils;

/**
 * 后台任务声明：交给 {@link BackgroundExecutor#execute(UiRunAction)} 在线程池中执行
 */
public abstract class UiRunAction implements Runnable {
}
