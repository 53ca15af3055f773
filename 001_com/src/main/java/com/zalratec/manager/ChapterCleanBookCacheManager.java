/*
 * Offers to clear a book's cached chapter files once enough chapters have been turned, and deletes
 * them when asked. The constructor seeds turnCount from the files beyond five, requests GG-117 ad
 * data through CleanBookCacheAdListener and registers for reader events. The first adData entry's
 * getDaic value is both the chapter-turn threshold and the most files measured or deleted in one
 * pass. pagerInfo, on non-ad pages past the threshold, refreshes the neighbouring chapter ids and
 * calls showCacheSize. clearOldCache deletes up to the threshold of FBZ files, keeping the
 * current, previous and next chapters.
 */
package com.zalratec.manager;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.common.FileUtil;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.constant.ReaderConstants;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderController;
import app.reader.analysis.PageCacheManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * 删除章节 :变更章节有引导操作
 */

public class ChapterCleanBookCacheManager implements BookReaderOuputManmage.ReaderOutputListener {
    Context context;
    private String cacheDirName;
    View cacheView;
    /**
     * Neighbour ids start as "***" rather than empty because the path checks use String.contains,
     * and contains("") is true for every path, which would exclude every file.
     */
    private String prevChapterId = "***";
    private String nextChapterId = "***";
    /**
     * Stays empty until turnChapterListener runs, and pagerInfo shows nothing while it is empty.
     */
    private String currentChapterId = "";
    /**
     * Placement whose ad data loadAd requests.
     */
    String adPositionId = "GG-117";
    public ChapterCleanBookCacheManager(Context context) {
        this.context = context;
        // The book id names the cache subdirectory, so each manager works on the book open when it
        // was built.
        cacheDirName = ReaderController.getInstance().getBookId();
        // Runs before loadAd, so turnCount is seeded before any threshold can be checked.
        countExcessFiles();

        loadAd();

        BookReaderOuputManmage.instance().addListener(this);
    }

    /**
     * 统计缓存文件夹下文件个数
     */
    private void countExcessFiles() {
        // E.g. 8 entries give turnCount 3, while five or fewer leave it at 0. Every entry counts,
        // whatever its extension.
        String srcStr = ReaderConstants.BOOK_CACHE_PATH + cacheDirName;
        File file = new File(srcStr);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files.length > 5) {
                turnCount = files.length - 5;
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // The result arrives through CleanBookCacheAdListener, which is given this manager. Until
        // adData holds an entry, pagerInfo never shows the view.
        AdManager.requestAdWithCallback(adPositionId, -1, (AdManager.AdvertCallback) new CleanBookCacheAdListener(this));
    }

    /**
     * 显示缓存的大小
     */
    public void showCacheSize() {
        // cacheView must be set through setCacheView before a qualifying page arrives, because
        // this lookup is outside the try. Returning when the view is already shown keeps repeated
        // page events from restarting the timer.
        TextView textSize = cacheView.findViewById(R.id.book_cache_size);
        try {
            if (cacheView.isShown()) {
                return;
            }
            // A null or empty adData throws here, and the catch hides the view.
            if (turnCount >= adData.get(0).getDaic()) {
                cacheView.setVisibility(View.VISIBLE);
                String cacheSize = formatCacheSize();
                // A zero deletable size hides the view again, so the hint only appears when
                // something can be freed.
                if (cacheSize.equals("0B")) {
                    cacheView.setVisibility(View.GONE);
                    return;
                }
                textSize.setText("" + cacheSize);
                cacheView.setOnClickListener(new CleanCacheClickListener(this, cacheSize));
                // Any running countdown is cancelled first so that only one timer drives the view.
                // The new one is built with 5000 ms and 1000 ms.
                if (cleanTimer != null) {
                    cleanTimer.cancel();
                    cleanTimer = null;
                }
                cleanTimer = new CleanCacheCountdownTimer(this, 5000L, 1000L);
                cleanTimer.start();
            } else {
                cacheView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cacheView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pagerInfo(PagerInfo currentPagerInfo, PagerInfo preCurrentPager, PagerInfo pagerInfoNew, PagerInfo nextPagerInfo) {
        // Ad insert pages are skipped. All conditions are checked before updateAdjacentChapters,
        // which needs a non-empty currentChapterId.
        if (!pagerInfoNew.getPageShowType().equals("show_ad_insert")) {

            if (adData != null && adData.size() > 0 && adData.get(0).getDaic() > 0 && turnCount >= adData.get(0).getDaic() && !TextUtils.isEmpty(currentChapterId)) {
                updateAdjacentChapters();
                showCacheSize();
            }
        }
    }

    /**
     * Chapters turned since construction or release, on top of the countExcessFiles seed.
     */
    int turnCount ;
    @Override
    public void turnChapterListener(String preChapterId, String currentChapterId) {
        this.currentChapterId = currentChapterId;
        // Counts every chapter change, including turning back.
        turnCount++;
    }

    private CountDownTimer cleanTimer;

    /**
     * Selection mirrors formatCacheSize: same directory, threshold, FBZ extension and chapter
     * exclusions. Any exception stops the pass and is only printed.
     */
    public void clearOldCache() {
        try {
            File file = new File(ReaderConstants.BOOK_CACHE_PATH + cacheDirName);

            if (file.isDirectory()) {
                File[] files = file.listFiles();
                List<File> filesArray;
                if (files == null) {
                    filesArray = new ArrayList<>();
                } else {
                    filesArray = new ArrayList<>(Arrays.asList(files));
                }
                // Directories sort first. Names starting with an ideograph in U+4E00 to U+9FA5
                // become "." and sort ahead of digits and letters. Names starting below '0', or
                // between '9' and 'A', become "{" and sort after 'Z'. Names mapped this way all
                // compare equal to each other. filesArray is a copy, so files keeps the listing
                // order.
                Collections.sort(filesArray, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        if (lhs.isDirectory() && rhs.isFile()) return -1;
                        else if (lhs.isFile() && rhs.isDirectory()) return 1;
                        else {
                            String lvv = lhs.getName().toUpperCase();
                            char lc = lvv.toCharArray()[0];
                            String left = lvv;
                            if (lc >= 0x4E00 && lc <= 0x9FA5) {
                                // 中文开头的名称排在最前
                                left = "." + "";
                            } else {
                                if (lc < 48) {
                                    left = "{" + "";
                                } else if (lc > 57 && lc < 65) {
                                    left = "{" + "";
                                }
                            }

                            lvv = rhs.getName().toUpperCase();
                            lc = lvv.toCharArray()[0];
                            String right = lvv;
                            if (lc >= 0x4E00 && lc <= 0x9FA5) {
                                right = "." + "";
                            } else {
                                if (lc < 48) {
                                    right = "{" + "";
                                } else if (lc > 57 && lc < 65) {
                                    right = "{" + "";
                                }
                            }

                            int result = left.compareTo(right);
                            return result;
                        }
                    }

                });


                // Nothing is deleted when the directory holds fewer entries than the threshold.
                int remoteChapterLen = files.length;
                if (remoteChapterLen >= adData.get(0).getDaic()) {

                    int totalWordCount = 0;

                    for (File temp : files) {
                        // Names are split at dots. A name without a dot throws at name[1], and the
                        // outer catch ends the pass, so the remaining files stay.
                        String[] name = temp.getName().split(("\\."));
                        String ext = name[1];
                        String unqid = name[0];
                        // E.g. with a threshold of 3 the loop stops after the third deletion, even
                        // if more files match.
                        if (totalWordCount >= adData.get(0).getDaic()) {
                            break;
                        }
                        // Kept chapters are matched as substrings of the absolute path. Each
                        // deleted chapter's name before the first dot is tagged start_download in
                        // PageCacheManager.
                        if (TextUtils.equals("FBZ", ext) && temp.exists() && !temp.getAbsolutePath().contains(this.currentChapterId) && !temp.getAbsolutePath().contains(prevChapterId) && !temp.getAbsolutePath().contains(nextChapterId)) {
                            temp.delete();
                            PageCacheManager.getInstance().putTagValue(unqid, "start_download");
                            totalWordCount++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null until assigned; every method that reads it either checks it or catches the
     * resulting exception.
     */
    ArrayList<AdvertData> adData = null;

    /**
     * Ids become empty, and formatCacheSize turns them back into "***" before matching. The timer
     * is cancelled and the listener removed, but adData and cacheView are kept.
     */
    public void release() {
        turnCount = 0;
        nextChapterId = "";
        prevChapterId = "";
        if (cleanTimer != null) {
            cleanTimer.cancel();
            cleanTimer = null;
        }
        BookReaderOuputManmage.instance().removeListener(this);
    }

    @Override
    public void closeBanner() {

    }

    @Override
    public void listerNightStyle(boolean isNight) {
    }

    @Override
    public void gestureCount(boolean isBack) {

    }

    @Override
    public void gestureExtremity(int position, String state) {
    }

    @Override
    public void pageScrollChange(int scrollStatus, int value) {
    }

    /**
     * 打开新章节获取相邻章节ID
     */
    public void updateAdjacentChapters() {
        // Linear search by chapter id; if the id is not found, both neighbours keep their old
        // values. At the ends, get(i + 1) or get(i - 1) throws IndexOutOfBoundsException, which is
        // caught and leaves that id unchanged, e.g. prevChapterId on the first chapter.
        List<BookChapter> bookChapters = ReaderController.getInstance().getChapterList2();
        int iSize = bookChapters.size();
        for (int i = 0; i < iSize; i++) {
            BookChapter currentChapter = bookChapters.get(i);
            if (this.currentChapterId.equals(currentChapter.getChapterId())) {
                try {
                    nextChapterId = bookChapters.get(i + 1).getChapterId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    prevChapterId = bookChapters.get(i - 1).getChapterId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void setCacheView(View cacheView) {
        this.cacheView = cacheView;
    }

    /**
     * 获取缓存的大小
     *
     * @return
     */
    public String formatCacheSize() {
        // Sizes the FBZ files clearOldCache would delete and formats the total with a unit.
        String srcStr = ReaderConstants.BOOK_CACHE_PATH + cacheDirName;
        File file = new File(srcStr);
        double cachaeSize = 0;
        try {

            // Empty ids become "***" because contains("") matches every path and would exclude
            // every file.
            if (TextUtils.isEmpty(currentChapterId)) {
                currentChapterId = "***";
            }
            if (TextUtils.isEmpty(prevChapterId)) {
                prevChapterId = "***";
            }
            if (TextUtils.isEmpty(nextChapterId)) {
                nextChapterId = "***";
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                int remoteChapterLen = files.length;
                if (remoteChapterLen >= adData.get(0).getDaic()) {
                    int totalWordCount = 0;
                    for (File f : files) {
                        String name = f.getName();
                        String[] arr = name.split(("\\."));
                        String ext = arr[1];
                        if (totalWordCount >= adData.get(0).getDaic()) {
                            break;
                        }
                        if (TextUtils.equals("FBZ", ext) && f.exists() && !f.getAbsolutePath().contains(currentChapterId) && !f.getAbsolutePath().contains(prevChapterId) && !f.getAbsolutePath().contains(nextChapterId)) {
                            cachaeSize += FileUtil.getFileSize(f);
                            totalWordCount++;
                        }
                    }
                }
            }
            // Units step by 1024: 1536 bytes give 1536 / 1024 = 1.5, formatted as "1.50KB", and
            // 500 bytes give "500.00B".
            DecimalFormat df = new DecimalFormat("#.00");
            String fileSizeString = "";
            if (cachaeSize == 0) {
                fileSizeString = "0B";
            } else if (cachaeSize < 1024) {
                fileSizeString = df.format((double) cachaeSize) + "B";
            } else if (cachaeSize < 1048576) {
                fileSizeString = df.format((double) cachaeSize / 1024) + "KB";
            } else if (cachaeSize < 1073741824) {
                fileSizeString = df.format((double) cachaeSize / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) cachaeSize / 1073741824) + "GB";
            }
            return fileSizeString;
        } catch (Exception e) {
            e.printStackTrace();
            return "0B";
        }
    }

}
