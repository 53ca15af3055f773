/*
 * Registers a main-looper handler with MessageCenter that collects the obj of every 517 message,
 * then opens a book through BookOpener and waits for one report. It checks that the database marks
 * the book downloaded, deletes one chapter file and starts the download again. It then waits for a
 * second report and a non-empty file. waitFor moves both the fake clock and real time, so
 * scheduled work and background work both progress.
 */
package com.ixneren.reader.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.util.MessageCenter;
import com.obsalio.bookreader.utils.ChapterPathUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

/**
 * The download queue: a finished book download tells the reader (517, the book id) and leaves the
 * queue, so the same book can be downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookOpenerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static File chapter(String id) {
        // Path of the chapter file with the given id for book 2001, such as 200101.
        return new File(ChapterPathUtils.getIksChapterPath("2001", id));
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each advancing the fake clock 100 ms and sleeping 100 ms, about 10 s
        // in all; the condition is read on the test thread.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void aFinishedDownloadIsReportedAndTheBookCanBeDownloadedAgain() throws Exception {
        // Cleared so a record of book 2001 left by an earlier test cannot count as this download.
        DBManager.getInstance().clear();
        // Copy-on-write because the handler adds on the main thread while the test thread reads.
        List<Object> done = new CopyOnWriteArrayList<>();
        MessageCenter.register(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 517) {
                    done.add(msg.obj);
                }
            }
        });
        ShelfBook book = new ShelfBook();
        book.setBookId("2001");
        book.setBookName("锦绣嫡女");

        BookOpener.open(RuntimeEnvironment.getApplication(), book);
        waitFor("the download's end", () -> done.size() == 1);
        assertEquals("2001", done.get(0));
        assertTrue(DBManager.getInstance().isBookDownloaded("2001"));
        // delete returns false if the file is missing, so this also proves that the first download
        // wrote chapter 200101.
        assertTrue(chapter("200101").delete());

        BookOpener.startDownload(RuntimeEnvironment.getApplication(), book);
        waitFor("the second download's end", () -> done.size() == 2);
        assertTrue(chapter("200101").length() > 0);
    }
}
