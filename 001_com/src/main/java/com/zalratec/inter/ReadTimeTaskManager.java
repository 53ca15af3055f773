/*
 * Tracks today's reading-time tasks for the reader screen and drives its task status widget. init
 * loads the day's task list from a per-account cache file, picks the first unfinished read task
 * and posts a status message. The reader then calls trackDuration on each tick, which adds the
 * elapsed window to a base time, writes it into every read task and finishes the task once its
 * minute threshold is reached. Every setTaskStatus2 call here goes through TaskHandler on the main
 * thread, and status tags come back through onTaskStatusClick. Reward claims run through
 * EarnMoneyUtil with callbacks that change the shared rewarding and taskRunning flags.
 */
package com.zalratec.inter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.base.net.http.HttpClient;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.CloudServiceHelper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.EarnMoneyUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.login.MobLogin;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.cysanor.freebook.common.utils.FileTotalUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 阅读时长任务管理
 */

public class ReadTimeTaskManager implements ReadApplication.ReadStatistics {
    /**
     * Message codes posted to TaskHandler; each maps to a status string passed to
     * ReaderController.setTaskStatus2.
     */
    public static final int MSG_DOING_TASK = 0X666;
    public static final int MSG_FINISH_ALL = 1639;
    public static final int MSG_NO_BIND = 1640;
    public static final int MSG_GET_REWARD = 1641;
    public static final int MSG_GET_TASK = 1648;
    private static final String TAG = "ReadTimeTaskManager";
    /**
     * Created in init and registered with MessageCenter; checkTasks and refreshCurrentTask post
     * through it, so it must exist before either runs.
     */
    TaskHandler handler;
    /**
     * True until the first onReadResume, which lets that resume skip the reload init has already
     * done; destroy sets it back.
     */
    private boolean firstResume = true;
    /**
     * Re-fetched in several methods if null; holds the read-task flag per account and date, and
     * the timestamp of the last read-time sync.
     */
    UserPrefs readTimeStore;
    private Activity activity;
    /**
     * The first unfinished read task in taskNum order; while it is null, trackDuration does
     * nothing.
     */
    TaskInfoBean.DataBean currentTask;
    /**
     * Latest computed reading time in ms, baseReadTime plus the reader's time window; getReadTime
     * falls back to it when no read task exists.
     */
    private long readTime;
    /**
     * The task's readtime captured when refreshCurrentTask(true) selects a task, so each tick adds
     * its window to this base instead of accumulating.
     */
    private long baseReadTime;

    /**
     * currentTask's taskNum minutes converted to ms, e.g. 30 becomes 1800000.
     */
    private long taskTargetTime;
    private int totalAward;
    /**
     * Most helpers re-sort this list in place by taskNum ascending; loadTasks and the
     * account-change message clear it.
     */
    List<TaskInfoBean.DataBean> tasks = new ArrayList<>();
    /**
     * Gates trackDuration and the read-time report in onReadPause; cleared while a claim or a
     * finish is in flight.
     */
    boolean taskRunning;
    private long lastTickTime = 0;
    /**
     * Local date as yyyy-MM-dd, fixed at init; it keys the cache file and the read-task flag, so
     * it does not roll over while this manager lives.
     */
    String todayDate;
    /**
     * Wall time from the last init, resume or pause to the latest pause, returned by
     * getReadDuration.
     */
    private long readDelta;
    /**
     * Set by claimReward and cleared only by RewardWithTaskCallback on a non-empty token, so a
     * second claim cannot start while one is pending.
     */
    boolean rewarding = false;
    private String bookId;
    AccountData account;
    private int rewardCount;


    /**
     * 寻找当前正在进行的阅读时长任务
     */
    private TaskInfoBean.DataBean findCurrentTask() {
        // Sorts ascending and returns the first task that is both unfinished and a read task;
        // lastTaskNum becomes the taskNum of the entry just before it in sorted order, or 0 when
        // it is first. E.g. tasks 10 and 30 with 10 done yields task 30 with lastTaskNum 10.
        TaskInfoBean.DataBean currentTask = null;
        int lastTaskNum = 0;
        if (tasks != null && tasks.size() > 0) {
            Collections.sort(tasks, new Comparator<TaskInfoBean.DataBean>() {
                @Override
                public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                    return o1.getTaskNum() - o2.getTaskNum();
                }
            });
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean dataBean = tasks.get(i);
                    if (dataBean.isUnFinishTask() && dataBean.isReadTask()) {
                        if (i > 0) {
                            TaskInfoBean.DataBean lastTask = tasks.get(i - 1);
                            if (lastTask != null) {
                                lastTaskNum = lastTask.getTaskNum();
                            }
                        }
                        currentTask = tasks.get(i);
                        break;
                    }
                }
            }
        }
        if (currentTask != null) {
            // Stored on the bean so trackDuration and refreshCurrentTask can show progress
            // relative to the previous threshold.
            currentTask.setLastTaskNum(lastTaskNum);
            LogUtil.d(currentTask.getTaskName() + "--->>>" + currentTask.getReadtime());
        }
        return currentTask;
    }

    /**
     * Claims the earliest finished task by taskNum, after checking for network, a non-empty
     * finished list, an account and no claim already pending.
     */
    private void claimReward() {
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("当前无网络，请联网后重试");
            return;
        }
        List<TaskInfoBean.DataBean> finishedTasks = getFinishedTasks();
        if (finishedTasks.isEmpty()) {
            return;
        }
        TaskInfoBean.DataBean uncompletedTask = finishedTasks.get(0);
        if (uncompletedTask == null) {
            return;
        }
        if (account == null) {
            return;
        }
        if (rewarding) {
            return;
        }
        LogUtil.d(TAG, "isRewarding ==>" + rewarding);
        // Setting rewarding before the async request blocks repeated taps; clearing taskRunning
        // pauses trackDuration until the callback restores it.
        rewarding = true;
        taskRunning = false;
        EarnMoneyUtil.Reward.requestReward("custom_task_1", String.valueOf(account.getId()), uncompletedTask.getTaskAward(), new RewardWithTaskCallback(this, uncompletedTask));
    }

    /**
     * 累加所有阅读时长的金币总数
     */
    private int sumTaskAwards() {
        // Sums taskAward over read tasks only; 0 for an empty or null list.
        int totalAward = 0;
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).isReadTask()) {
                    totalAward += tasks.get(i).getTaskAward();
                }
            }
        }
        return totalAward;
    }

    /**
     * 获取已达到阅读时长但未领奖的任务
     */
    private List<TaskInfoBean.DataBean> getRewardableTasks() {
        // Returns, in taskNum order, tasks not yet rewarded whose threshold in ms is at most the
        // current read time; at 720000 ms (12 minutes) a 10-minute task qualifies and a 30-minute
        // one does not. Unlike findCurrentTask it does not filter for read tasks.
        long currentReadTime = getReadTime();
        List<TaskInfoBean.DataBean> list = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty()) {
            // 根据阅读时长从小到大排序
            Collections.sort(tasks, (o1, o2) -> o1.getTaskNum() - o2.getTaskNum());
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean dataBean = tasks.get(i);
                    if (!dataBean.isHadReward() && currentReadTime >= dataBean.getTaskNum() * 1000 * 60) {
                        list.add(dataBean);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 获取未完成的阅读时长任务列表
     */
    private List<TaskInfoBean.DataBean> getUnfinishedTasks() {
        // Collects every unfinished read task in ascending taskNum order; empty when there are
        // none.
        List<TaskInfoBean.DataBean> list = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            Collections.sort(tasks, new Comparator<TaskInfoBean.DataBean>() {
                @Override
                public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                    return o1.getTaskNum() - o2.getTaskNum();
                }
            });
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).isUnFinishTask() && tasks.get(i).isReadTask()) {
                        list.add(tasks.get(i));
                    }

                }

            }
        }
        return list;
    }

    /**
     * 从本地缓存中读取阅读时长统计任务列表
     */
    private boolean loadTasks() {
        // Cleared first, so any failure below leaves the list empty, which checkTasks reports as
        // no task taken.
        tasks.clear();
        if (account == null || TextUtils.isEmpty(account.getId() + "")) {
            return false;
        }
        // One cache file per day and account: READ_TASK_DIR, the date and the account id
        // concatenated.
        String filePath = GlobalConstants.READ_TASK_DIR + todayDate + account.getId();
        File file = new File(filePath);
        String text = FileTotalUtils.getInstance().readText(filePath, "utf-8");
        // Tasks load only if the account's flag for today is set, the file exists and its text is
        // non-empty; otherwise the method returns false.
        if (readTimeStore.isReadTaskFlag(account.getId() + "", todayDate) && file.exists() && !TextUtils.isEmpty(text)) {
            Type listType = new TypeToken<List<TaskInfoBean.DataBean>>() {
            }.getType();
            List<TaskInfoBean.DataBean> mTasks = (List<TaskInfoBean.DataBean>) JsonUtil.fromJson(text, listType);
            if (mTasks != null && mTasks.size() > 0) {
                Collections.sort(mTasks, new Comparator<TaskInfoBean.DataBean>() {
                    @Override
                    public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                        return o1.getTaskNum() - o2.getTaskNum();
                    }
                });
                tasks.addAll(mTasks);
            }
            if (tasks != null && tasks.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断今日所有阅读时长任务是否已领奖
     */
    private boolean isAllRewarded() {
        // True only when every task is either rewarded or not a read task; an empty or null list
        // returns false.
        if (tasks != null && !tasks.isEmpty()) {
            int total = tasks.size();
            Collections.sort(tasks, new Comparator<TaskInfoBean.DataBean>() {
                @Override
                public int compare(TaskInfoBean.DataBean o1, TaskInfoBean.DataBean o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    return o1.getTaskNum() - o2.getTaskNum();
                }
            });
            if (!tasks.isEmpty()) {
                int count = 0;
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).isHadReward() || !tasks.get(i).isReadTask()) {
                        count++;
                    }
                }

                if (count == total) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void destroy() {
        // Reset so a later init treats its next resume as the first one again.
        firstResume = true;
        readDelta = 0;
        if (handler != null) {
            MessageCenter.unregister(handler);
        }
        // Cancels any pending HTTP requests tagged with TAG.
        HttpClient.getInstance().cancelTag(TAG);

        // The release call uses activity, so it must come before activity is nulled.
        RewardVideoView.getInstance(activity).release();
        activity = null;
    }

    private void showNetworkError() {
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("网络异常，请稍后重试");
        }
    }

    /**
     * Returns the readtime of the first read task in current list order, since updateReadTime
     * writes the same value into each; falls back to the readTime field when there is none.
     */
    private long getReadTime() {
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoBean.DataBean dataBean = tasks.get(i);
                if (dataBean.isReadTask()) {
                    return dataBean.getReadtime();
                }
            }
        }
        return readTime;
    }

    @Override
    public void onTaskStatusClick(String tag) {
        LogUtil.d(TAG, tag);
        // Two steps: tag string to type code, then action. Unknown tags map to -1 and do nothing;
        // the tags match the status strings TaskHandler sends to ReaderController.
        int type = -1;
        switch (tag) {
            case "GetTask":
                type = 0;
                break;
            case "NoBind":
                type = 4;
                break;
            case "FinishAll":
                type = 1;
                break;
            case "GetReward":
                type = 2;
                break;
            case "DoingTask":
                type = 3;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                LogUtil.d(TAG, "未领取任务");
                // Shows a toast only when offline; otherwise the tap is just logged and tracked.
                showNetworkError();
                EventTracker.getInstance().logEvent("reader_task_button_click", "领取任务", new String[0]);
                break;
            case 1:// 任务全部完成
                LogUtil.d(TAG, "全部完成");
                EventTracker.getInstance().logEvent("reader_task_button_click", "继续赚钱", new String[0]);
                break;
            case 2:// 阅读领奖
                LogUtil.d(TAG, "待领取奖励");
                // The event is logged even when claimReward returns early on one of its guards.
                claimReward();
                EventTracker.getInstance().logEvent("reader_task_button_click", "领取奖励", new String[0]);
                break;
            case 3:
                LogUtil.d(TAG, "任务中");
                onTaskRunning();
                break;
            case 4:
                LogUtil.d(TAG, "未绑定手机号");
                // 登录赚钱
                MobLogin.startOneKeyLogin(activity, "阅读器", " ", " ", "", "login", "change");
                EventTracker.getInstance().logEvent("reader_task_button_click", "登录赚钱", new String[0]);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void init(Activity activity, String bookId) {
        // Order matters: the handler must be registered before checkTasks posts to it, and
        // totalAward is summed only after checkTasks has loaded the list.
        this.activity = activity;
        readTimeStore = UserPrefs.getInstance();
        lastTickTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        todayDate = sdf.format(date);
        this.bookId = bookId;
        handler = new TaskHandler(this);
        MessageCenter.register(handler);
        account = GlobalApp.getInstance().getAccount();
        CloudServiceHelper.getInstance().setListener(new DailyResetListener(this));
        checkTasks(account);
        totalAward = sumTaskAwards();

    }


    /**
     * 初始化阅读时间
     */
    @Override
    public void onReadResume(String readTime) {
        // The same non-empty readTime goes to both calls, resume first, then start.
        if (!TextUtils.isEmpty(readTime)) {
            CloudServiceHelper.getInstance().onBookResume(readTime);
        }
        if (!TextUtils.isEmpty(readTime)) {
            CloudServiceHelper.getInstance().onBookStart(readTime);
        }
        // On the first resume init has already loaded the list, so only later resumes reload from
        // cache and reselect the current task.
        if (!firstResume) {
            if (loadTasks()) {
                refreshCurrentTask(true);
            }
        }
        firstResume = false;
        if (readTimeStore == null) {
            readTimeStore = UserPrefs.getInstance();
        }
        // Both timestamps are reset here so the next onReadPause measures only this reading
        // session.
        readTimeStore.setEarnTaskDateReadSignSyncNative(System.currentTimeMillis());
        lastTickTime = System.currentTimeMillis();
    }

    /**
     * 获取所有已完成但未领奖的阅读时长任务
     */
    private List<TaskInfoBean.DataBean> getFinishedTasks() {
        // Collects tasks for which isFinishTash2 is true, in ascending taskNum; claimReward takes
        // the first entry, so the lowest threshold is claimed first.
        List<TaskInfoBean.DataBean> list = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty()) {
            // 根据阅读时长从小到大排序
            Collections.sort(tasks, (o1, o2) -> o1.getTaskNum() - o2.getTaskNum());
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskInfoBean.DataBean dataBean = tasks.get(i);
                    if (dataBean.isFinishTash2()) {
                        list.add(dataBean);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Three outcomes: no cached tasks posts MSG_GET_TASK, all rewarded posts MSG_FINISH_ALL,
     * otherwise the current task is reselected and its status posted.
     */
    public void checkTasks(AccountData accountData) {
        if (loadTasks()) {
            if (isAllRewarded()) {
                handler.sendEmptyMessage(MSG_FINISH_ALL);
            } else {
                refreshCurrentTask(true);
            }
        } else {
            // The literal equals MSG_GET_TASK.
            handler.sendEmptyMessage(1648);// 查询不到任务，即未领取任务
        }
    }

    @Override
    public void trackDuration(String readTime, long timWindow) {
        // Ticks are ignored with no current task or while a claim or finish has paused tracking.
        if (currentTask == null || !taskRunning) {
            return;
        }
        // E.g. a base of 600000 ms plus a 120000 ms window gives 720000 ms.
        this.readTime = baseReadTime + timWindow;
        updateReadTime(this.readTime);
        LogUtil.d(TAG, "当前阅读时长" + this.readTime);
        // Finishing takes precedence; nothing else is posted on this tick.
        if (this.readTime >= taskTargetTime && account != null) {
            // 完成当前任务
            finishTask(currentTask.getId());
            return;
        }
        if (getFinishedTasks().size() > 0) {// 有任务完成
            handler.sendEmptyMessage(MSG_GET_REWARD);
            return;
        }
        // 刷新任务显示
        Message message = Message.obtain();
        message.what = MSG_DOING_TASK;
        Bundle bundle = new Bundle();
        // Progress is relative to the previous threshold: with lastTaskNum 10, taskNum 30 and
        // readTime 900000, currentTime is 300000 and totalTime 1200000, i.e. 5 of 20 minutes.
        bundle.putLong("currentTime", this.readTime - (currentTask.getLastTaskNum() * 1000 * 60));
        bundle.putLong("totalTime", taskTargetTime - (currentTask.getLastTaskNum() * 1000 * 60));
        bundle.putString("awardName", currentTask.getTaskAward() + "");
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Writes the same read time into every read task, so they share one cumulative counter;
     * synchronized on the manager.
     */
    private synchronized void updateReadTime(long readTime) {
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoBean.DataBean dataBean = tasks.get(i);
                if (dataBean.isReadTask()) {
                    dataBean.setReadtime(readTime);
                }
            }
        }
    }

    @Override
    public long getReadDuration() {
        return readDelta;
    }

    /**
     * With sendMsg true it reselects currentTask, sets taskRunning from the result and rebases
     * baseReadTime; with false it keeps the existing task and only republishes its status.
     */
    public void refreshCurrentTask(boolean sendMsg) {
        if (sendMsg) {
            currentTask = findCurrentTask();
            taskRunning = currentTask != null;
        }
        // No task to track: shows the claim state if something is finished, otherwise posts
        // nothing.
        if (currentTask == null || !taskRunning) {
            if (getFinishedTasks().size() > 0) {// 有任务完成
                handler.sendEmptyMessage(MSG_GET_REWARD);
            }
            return;

        }

        if (sendMsg) {

            baseReadTime = currentTask.getReadtime();
        }
        taskTargetTime = currentTask.getTaskNum() * 1000 * 60;
        // A pending reward takes precedence over the progress display.
        if (getFinishedTasks().size() > 0) {// 有任务完成
            handler.sendEmptyMessage(MSG_GET_REWARD);
            return;
        }
        if (isAllRewarded()) {
            handler.sendEmptyMessage(MSG_FINISH_ALL);
        } else {
            Message message = Message.obtain();
            message.what = MSG_DOING_TASK;
            Bundle bundle = new Bundle();
            bundle.putLong("currentTime", currentTask.getReadtime() - (currentTask.getLastTaskNum() * 1000 * 60));
            bundle.putLong("totalTime", taskTargetTime - (currentTask.getLastTaskNum() * 1000 * 60));
            bundle.putString("awardName", currentTask.getTaskAward() + "");
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * 完成阅读任务
     */
    private void finishTask(int taskId) {
        // Offline, it returns with state untouched, so the next trackDuration tick calls it again
        // while readTime still meets the target.
        if (!DeviceUtils.isOnline()) {
            return;
        }
        // Cleared during the update so ticks arriving meanwhile do nothing.
        taskRunning = false;
        if (tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoBean.DataBean bean = tasks.get(i);
                if (bean.isReadTask() && bean.getId() == taskId) {
                    bean.setReadtime(readTime);
                    // Status 1 marks the task finished; only the read task with the matching id is
                    // changed.
                    bean.setStatus(1);// 完成
                }
            }
        }
        EarnMoneyUtil.Reward.reportTaskFinish(1, taskId, readTime);
        if (readTimeStore == null) {
            readTimeStore = UserPrefs.getInstance();
        }
        readTimeStore.setEarnTaskDateReadSignSyncNative(System.currentTimeMillis());
        ReaderController.getInstance().resetTimeTask2();
        // checkTasks reloads the list from the cache file through loadTasks and reselects the
        // current task.
        checkTasks(account);
        // Tracking is switched back on after the reload, whatever checkTasks set.
        taskRunning = true;
    }


    /**
     * Returns the first task of any kind whose threshold exceeds readTime, with lastTaskNum set
     * from the preceding entry; tasks 10, 30, 60 and 900000 ms (15 minutes) give task 30 with
     * lastTaskNum 10, and null when readTime passes every threshold.
     */
    private TaskInfoBean.DataBean findTaskAfter(long readTime) {
        TaskInfoBean.DataBean afterTask = null;
        int lastTaskNum = 0;
        if (tasks != null && tasks.size() > 0) {
            Collections.sort(tasks, (o1, o2) -> o1.getTaskNum() - o2.getTaskNum());
            if (!tasks.isEmpty()) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getTaskNum() * 1000 * 60 > readTime) {
                        if (i > 0) {
                            TaskInfoBean.DataBean lastTask = tasks.get(i - 1);
                            if (lastTask != null) {
                                lastTaskNum = lastTask.getTaskNum();
                            }
                        }
                        afterTask = tasks.get(i);
                        break;
                    }
                }
            }
        }
        if (afterTask != null) {
            afterTask.setLastTaskNum(lastTaskNum);
            LogUtil.d(afterTask.getTaskName());
        }
        return afterTask;
    }

    @Override
    public void onReadPause(String readTime) {
        if (!TextUtils.isEmpty(readTime)) {
            CloudServiceHelper.getInstance().onBookPause(readTime, false);
        }

        if (readTimeStore == null) {
            readTimeStore = UserPrefs.getInstance();
        }
        // The stored timestamp is replaced before any guard, so a span is never counted twice even
        // when it is not reported.
        long lastTime = readTimeStore.getEarnTaskDateReadSignSyncNative();
        readTimeStore.setEarnTaskDateReadSignSyncNative(System.currentTimeMillis());
        long thisTime = System.currentTimeMillis();
        // Time since the last stored sync stamp, which resume, finish and reward all set.
        long time = thisTime - lastTime;
        // readDelta measures from lastTickTime, which init and onReadResume set.
        readDelta = thisTime - lastTickTime;
        lastTickTime = System.currentTimeMillis();
        AccountData accountData = GlobalApp.getInstance().getAccount();
        // Read time is reported only with an account flagged for today, a current task, a book id
        // and tracking active.
        if (accountData == null) {
            return;
        }
        if (!readTimeStore.isReadTaskFlag(accountData.getId() + "", todayDate)) {
            return;
        }
        if (currentTask == null) {
            return;
        }
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (!taskRunning) {
            return;
        }
        // 上报阅读时长
        EarnMoneyUtil.Reward.reportReadTime(time, 2);
    }

    public void rewardCustomTask(int taskId, int taskType, String readTime) {

        // account must be non-null here, since it is dereferenced; the result goes to
        // TokenCallback.
        EarnMoneyUtil.Reward.requestReward("custom_task_3", String.valueOf(account.getId()), taskId, new TokenCallback(this));

    }

    private void onTaskRunning() {

    }

    /**
     * Bound to the main looper so status updates reach ReaderController on the UI thread; it holds
     * the manager weakly and drops messages once the manager is collected.
     */
    static class TaskHandler extends Handler {
        private WeakReference<ReadTimeTaskManager> managerRef;

        public TaskHandler(ReadTimeTaskManager manager) {
            super(Looper.getMainLooper());
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ReadTimeTaskManager manager = managerRef == null ? null : managerRef.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {

                case 1537: {
                    // 账号信息变化，重新加载任务
                    manager.account = GlobalApp.getInstance().getAccount();
                    if (manager.account != null) {
                        manager.tasks.clear();
                        manager.currentTask = null;
                        manager.taskRunning = false;
                        manager.checkTasks(manager.account);
                    }
                    break;
                }
                case MSG_DOING_TASK: {
                    // Reads the progress bundle built by trackDuration or refreshCurrentTask; the
                    // award amount gets a suffix before display.
                    Bundle data = msg.getData();
                    if (data != null) {
                        long currentTime = data.getLong("currentTime");
                        long totalTime = data.getLong("totalTime");
                        String awardName = data.getString("awardName");
                        // 更新当前阅读进度
                        ReaderController.getInstance().setTaskStatus2("DoingTask", currentTime, totalTime, awardName + "金币");
                    }
                    break;
                }
                case MSG_FINISH_ALL:
                    ReaderController.getInstance().setTaskStatus2("FinishAll");
                    break;
                case MSG_NO_BIND:
                    ReaderController.getInstance().setTaskStatus2("NoBind");
                    break;
                case MSG_GET_REWARD:
                    ReaderController.getInstance().setTaskStatus2("GetReward");
                    break;
                case MSG_GET_TASK:
                    ReaderController.getInstance().setTaskStatus2("GetTask");
                    break;
                default:
                    break;
            }
        }
    }
}
