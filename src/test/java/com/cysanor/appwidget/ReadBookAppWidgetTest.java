/*
 * Checks the reading widget from end to end. The test creates a widget through Robolectric's
 * AppWidgetManager shadow, then has the book operator open a book and save progress on the main
 * thread. It then reads the title and chapter shown in the widget's views. Clicking the widget's
 * button starts an intent with the androidfreebookh5 scheme. The test checks that this intent
 * resolves to FrameActivity, and that FrameActivity, built from that intent, starts
 * ReaderActivity.
 */
package com.cysanor.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.FrameActivity;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The home-screen widget shows the book the reader saved last, and its button opens the reader at that book. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadBookAppWidgetTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void widgetShowsTheLastBookReadAndItsButtonOpensTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's code path, which the system reads when it draws an app's widget layout.
        app.getApplicationInfo().setCodePath(app.getPackageCodePath());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A one-element array lets the main-thread lambda hand back the new widget id.
        int[] id = new int[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> id[0] = widgets.createWidget(ReadBookAppWidget.class, R.layout.appwidget_layout_dw));

        // The name and id set here are what the widget is later expected to show and link to.
        ShelfBook book = new ShelfBook();
        book.setBookId("1001");
        book.setBookName("青云剑录");
        book.setAuthorName("楚南风");
        book.setCustomBookType(IBook.BookType.Type_IxneRen);
        ReaderBookSetting setting = new ReaderBookSetting(ReaderEnum.ReaderBookType.iks);
        setting.setBookInfo(book);
        // Places the reader at the start of chapter id "100102", the same id passed to
        // openBookWithSource below; the widget is expected to report this as chapter 2.
        setting.setChapterPosition(new ChapterPosition("1", "100102", 0, 0));
        setting.setChapterName("第二章 入门试炼");
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // A bare Activity gives the book operator a live context for onCreate and for opening
            // the book.
            Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
            ReadApplication.getBookOperator().onCreate(reader);
            ReadApplication.getBookOperator().openBookWithSource(reader, setting, "100102", "2", "", "40%");
            // Saving progress is the step the widget reflects; the looper idle after the block
            // lets any update it posts reach the widget.
            ReadApplication.getBookOperator().saveProgress(setting, 0, 10);
        });
        ShadowLooper.idleMainLooper();

        // getViewFor gives the widget's views as they are currently drawn, so the text checks see
        // the post-save state.
        View widget = widgets.getViewFor(id[0]);
        assertEquals("青云剑录", ((TextView) widget.findViewById(R.id.book_name)).getText().toString());
        assertEquals("继续阅读第2章", ((TextView) widget.findViewById(R.id.book_chapter_index)).getText().toString());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> widget.findViewById(R.id.tv_go_read).performClick());
        // The shadow records the started intent instead of launching anything, so the test
        // inspects it directly.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("androidfreebookh5", link.getData().getScheme());
        // Resolution goes through the manifest's intent filters, showing that the link lands on
        // FrameActivity by scheme alone.
        String handler = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(FrameActivity.class.getName(), handler);
        FrameActivity[] frame = new FrameActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> frame[0] = Robolectric.buildActivity(FrameActivity.class, new Intent(link).setClassName(app, handler)).setup().get());
        Intent reader = shadowOf(frame[0]).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
    }
}
