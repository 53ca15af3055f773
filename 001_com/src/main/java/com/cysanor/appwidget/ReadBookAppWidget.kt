/*
 * Shows a home-screen widget for the book read last, built from a record cached in ClientConfig.
 * Both onUpdate and onReceive fetch that record through getLastReadBook and stop when it is
 * missing or has an empty bookId. Otherwise they fill a RemoteViews with the name and chapter
 * text, let Glide load the cover into the image view, and attach a click intent that opens a
 * custom-scheme URI. onUpdate pushes views per widget id; onReceive, on an update broadcast,
 * pushes one view set to every instance of this provider.
 */
package com.cysanor.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import com.ixneren.reader.ui.util.GlobalApp
import com.ixneren.readerapi.entity.LastReadBookInfo
import com.ixneren.readerapi.utils.ClientConfig
import com.common.util.LogUtil
import com.sellaro.iaashow.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ReadBookAppWidget : AppWidgetProvider() {

    private fun getLastReadBook(): LastReadBookInfo? {
        try {
            val clientConfig = ClientConfig.getInstance(GlobalApp.getInstance())
            val data = clientConfig?.get("last_read_book_info")
            // A null or non-matching value makes this cast throw, and the catch turns that into
            // null, so callers see only a valid record or null.
            return data as LastReadBookInfo
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * @param context      The application context
     * @param appWidgetIds The AppWidget instance IDs to update.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.i("ReadBookAppWidget", " call fun onUpdate")
        // Returning early leaves each widget showing whatever it showed before; nothing is
        // cleared.
        val lastReadBookInfo = getLastReadBook() ?: return
        if (TextUtils.isEmpty(lastReadBookInfo.bookId)) return
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.appwidget_layout_dw)
            views.setTextViewText(R.id.book_name, lastReadBookInfo.bookName)
            // The chapter index is formatted into a string resource, so the wording comes from
            // resources and not from this code.
            views.setTextViewText(R.id.book_chapter_index, context.getString(R.string.txt_continue_reading_chapter_num, lastReadBookInfo.lastReadChapterIndex))
            // The target is bound to this one widget id; Glide loads in the background and pushes
            // the bitmap into that widget itself, separately from the updateAppWidget call below.
            val target = AppWidgetTarget(context, R.id.book_cover, views, appWidgetId)
            Glide.with(context).asBitmap().load(lastReadBookInfo.bookCover).into(target)
            //跳转至阅读界面
            val intent = Intent()
            // Only the name and author go through Uri.encode, so spaces or ampersands in them
            // cannot split the query; bookId and bookCover are inserted as they are.
            intent.data = Uri.parse("androidfreebookh5://" + context.packageName + "?bookid=" + lastReadBookInfo.bookId
                    + "&bookname=" + Uri.encode(lastReadBookInfo.bookName) + "&authorname=" + Uri.encode(lastReadBookInfo.author) + "&bookcover=" + lastReadBookInfo.bookCover)
            intent.action = Intent.ACTION_VIEW
            // A widget click starts the activity from outside any activity task, which is why
            // NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // FLAG_IMMUTABLE is added only from API 23, where the flag exists. Request code 0 is
            // used for every widget id, so FLAG_UPDATE_CURRENT reuses and refreshes any
            // PendingIntent that matches this intent.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The analytics helper is called with the same arguments before getActivity, and
                // again with its result after it. The button uses the PendingIntent returned by
                // getActivity.
                PushAutoTrackHelper.hookIntentGetActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val activity = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                activity
            } else {
                PushAutoTrackHelper.hookIntentGetActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val activity = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                activity
            }
            views.setOnClickPendingIntent(R.id.tv_go_read, pendingIntent)
            // This replaces the whole view set of the widget, so every field must be set on each
            // pass.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * This callback, onDeleted and onDisabled keep no state; each one defers to the base class and
     * logs.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Log.i("ReadBookAppWidget", " call fun onEnabled")
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Log.i("ReadBookAppWidget", " call fun onDeleted")
    }

    /**
     * @param context 移除小部将的时候触发
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Log.i("ReadBookAppWidget", " call fun onDisabled")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class hands update broadcasts on to onUpdate, so for such a broadcast the views
        // are built there first and then again below.
        super.onReceive(context, intent)
        LogUtil.d("ReadBookAppWidget", " call fun onReceive action: [${intent.action}]," +
                " flags: [${intent.flags}]")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val lastReadBookInfo = getLastReadBook() ?: return
        if (TextUtils.isEmpty(lastReadBookInfo.bookId)) return
        //这个方法会返回该类小部将的ID
        val appIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, ReadBookAppWidget::class.java))
        // With no placed instances there is nothing to refresh.
        if (appIds.isEmpty()) return
        // A null action compares as false through Kotlin's nullable equals, so any broadcast other
        // than an update stops after logging.
        if (intent.action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            //获取App Widget对应的视图，该方法对应的xml 即：appwidget_layout_dw.xml
            val views = RemoteViews(context.packageName, R.layout.appwidget_layout_dw)
            views.setTextViewText(R.id.book_name, lastReadBookInfo.bookName)
            views.setTextViewText(R.id.book_chapter_index, context.getString(R.string.txt_continue_reading_chapter_num, lastReadBookInfo.lastReadChapterIndex))
            // Spreading appIds makes one target push the cover to every instance at once.
            val target = AppWidgetTarget(context, R.id.book_cover, views, *appIds)
            Glide.with(context).asBitmap().load(lastReadBookInfo.bookCover).into(target)
            //跳转至阅读界面
            val intent = Intent()
            intent.data = Uri.parse("androidfreebookh5://" + context.packageName + "?bookid=" + lastReadBookInfo.bookId
                    + "&bookname=" + Uri.encode(lastReadBookInfo.bookName) + "&authorname=" + Uri.encode(lastReadBookInfo.author) + "&bookcover=" + lastReadBookInfo.bookCover)
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PushAutoTrackHelper.hookIntentGetActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val activity = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                activity
            } else {
                PushAutoTrackHelper.hookIntentGetActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val activity = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT)
                activity
            }
            // The click intent points at the URI of the single cached book, so every instance
            // opens the same book.
            views.setOnClickPendingIntent(R.id.tv_go_read, pendingIntent)
            //更新小部件
            appWidgetManager.updateAppWidget(ComponentName(context, ReadBookAppWidget::class.java), views)
        }

    }
}
