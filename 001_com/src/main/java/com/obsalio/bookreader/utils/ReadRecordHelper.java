/*
 * Static helpers that turn a reader position into a stored reading record and read records back
 * through BookDbHelper. saveProgress and saveProgressForView resolve paragraph and element indices
 * from the cached FBView, then saveRecord writes every value as a string.
 */
package com.obsalio.bookreader.utils;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;

import org.geometerplus.fbreader.fbreader.FBView;

import app.reader.analysis.PageCacheManager;
import reader.overlay.ReaderConfig;

/**
 * desc   : 阅读记录相关工具类
 */
public class ReadRecordHelper {

    /**
     * A position of -1 is stored as the string "-1".
     */
    public static void saveProgress(String lastParagraphIndex, String lastElementIndex, String innerHeight, int lastWordsIndex) {
        saveProgressForView(lastParagraphIndex, lastElementIndex, innerHeight, lastWordsIndex, -1);
    }

    public static void saveProgressForView(String lastParagraphIndex, String lastElementIndex,
                                           String innerHeight, int lastWordsIndex, int position) {
        // If no view is cached for this key, nothing is saved.
        FBView fbView = (FBView) PageCacheManager.getInstance().getView(innerHeight);
        if(fbView != null){
            int[] result = new int[2];
            // When ReaderConfig matches this key and lastWordsIndex is 1, the view is not asked:
            // the record gets paragraph -2 and element 0, the array's default. Otherwise the
            // returned array must hold at least two values.
            if(ReaderConfig.INSTANCE.matchesBook(innerHeight) && lastWordsIndex == 1){
                result[0] = -2;
            }else{
                result = fbView.getParagraphIndexOrElementIndex(innerHeight, lastWordsIndex);
            }

            saveRecord(lastParagraphIndex, lastElementIndex, innerHeight, result[0], result[1], position);
        }
    }

    public static void saveRecord(String lastParagraphIndex, String lastElementIndex, String innerHeight, int paragraphIndex, int elementIndex, int position){
        BookDbHelper.getInstance().saveRecord(lastParagraphIndex, lastElementIndex, innerHeight, String.valueOf(paragraphIndex),
                String.valueOf(elementIndex), String.valueOf(position));
    }
    /**
     * Queries with fromSp set to true and passes from to BookRecordSaver as its bookId, so a
     * loaded record with a chapter id is saved under that value.
     */
    public static void syncRecord(String innerHeight,String from)
    {
        // from is the reading progress ("40%") the cloud record carries.
        BookDbHelper.getInstance().queryRecord(innerHeight, true,new BookRecordSaver(from));
    }

    public static void queryRecord(boolean fromSp, String accessToken, RecordLoadCallback recordLoadCallback) {
        // A null callback skips the query entirely.
        if (recordLoadCallback != null) {
            BookDbHelper.getInstance().queryRecord(accessToken, fromSp, new ReadRecordCallbackAdapter(recordLoadCallback));
        }
    }

    /**
     * 获取阅读记录
     * @param bookId 文章id
     * @return 记录
     */
    public static ReaderRecordInfo getRecord(String bookId) {
        return BookDbHelper.getInstance().getRecord(bookId);
    }



    public interface RecordLoadCallback {
        void onRecordLoaded(ReaderRecordInfo readerRecordInfo);
    }

}
