/*
 * Tracks chapters under analysis in one process-wide synchronized set. startAnalysis adds a
 * chapter, finishAnalysis removes it, and isAnalyzing answers true in between.
 */
package com.obsalio.bookreader.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 章节解析状态：记录正在解析的章节，解析结束（成功或失败）后移除
 */
public class ChapterAnalysisUtils {

    private static final Set<String> ANALYZING = Collections.synchronizedSet(new HashSet<String>());

    /** Marks a chapter as being analysed. */
    public static void startAnalysis(String bookId, String chapterId) {
        ANALYZING.add(key(bookId, chapterId));
    }

    public static boolean isAnalyzing(String bookId, String chapterId) {
        return ANALYZING.contains(key(bookId, chapterId));
    }

    /** The analysis of a chapter ended, whatever its outcome. */
    public static void finishAnalysis(String bookId, String chapterId) {
        ANALYZING.remove(key(bookId, chapterId));
    }

    private static String key(String bookId, String chapterId) {
        // Book 12 and chapter 5 give "12/5"; a null id becomes "null".
        return bookId + "/" + chapterId;
    }
}
