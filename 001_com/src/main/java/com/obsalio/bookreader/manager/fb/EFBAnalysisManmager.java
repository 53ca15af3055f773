package com.obsalio.bookreader.manager.fb;

import com.obsalio.bookreader.utils.ChapterAnalysisUtils;

import org.geometerplus.fbreader.bookmodel.BookModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import reader.overlay.NameReplaceCache;

/**
 * 章节解析：把下载到本地的章节文件读成 BookModel，交给 FBView 分页。
 * The file holds the chapter as plain text; its first non-blank line is the chapter title. The
 * book's character-name replacements are applied to the text.
 * The work runs on the caller's thread (the chapter handler thread or the loader's executor).
 */
public class EFBAnalysisManmager {

    /**
     * Reads the chapter file and answers on the listener: onAnalysisSuccess with the model and
     * the file path, onAnalysisFailed when the file is missing or empty, onAnalysisError when it
     * cannot be read.
     */
    public void analyze(String bookId, String chapterId, String path, AnalysisListener listener) {
        ChapterAnalysisUtils.startAnalysis(bookId, chapterId);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            if (listener != null) {
                listener.onAnalysisFailed(chapterId, "章节文件不存在");
            }
            return;
        }
        String text;
        try {
            text = replaceNames(readText(file));
        } catch (IOException e) {
            if (listener != null) {
                listener.onAnalysisError(chapterId, e);
            }
            return;
        }
        String title = "";
        String body = text;
        String[] lines = text.split("\r\n|\r|\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].trim().isEmpty()) {
                title = lines[i].trim();
                StringBuilder rest = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    rest.append(lines[j]).append('\n');
                }
                body = rest.toString();
                break;
            }
        }
        BookModel model = new BookModel();
        model.addChapter(chapterId, title, body);
        if (listener != null) {
            listener.onAnalysisSuccess(chapterId, model, path);
        }
    }

    /**
     * The reader's character-name replacements of the book (NameReplaceCache: its keys joined by
     * "|" are the names to find) applied to the chapter's text.
     */
    private static String replaceNames(String text) {
        NameReplaceCache cache = NameReplaceCache.getInstance();
        if (!cache.isReplaceEnabled()) {
            return text;
        }
        Matcher matcher = Pattern.compile(cache.joinKeys()).matcher(text);
        StringBuffer replaced = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(replaced, Matcher.quoteReplacement(cache.getReplacement(matcher.group())));
        }
        matcher.appendTail(replaced);
        return replaced.toString();
    }

    private static String readText(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }

    public interface AnalysisListener {

        void onAnalysisSuccess(String chapterId, BookModel bookModel, String path);

        void onAnalysisFailed(String chapterId, String msg);

        void onAnalysisError(String chapterId, Exception e);
    }
}
