package app.reader.data;

import android.text.TextUtils;
import android.util.Log;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterPathUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 章节存储：解析章节接口返回的正文、把正文写到本地章节文件、检查本地章节文件能否交给解析。
 */
public class ChapterRepository {

    private static final String TAG = "ChapterRepository";

    /**
     * Reads the chapter answer of the content API: a JSON object (optionally wrapped in "data")
     * with the chapter id, name and content. Answers null when the text is not such an object.
     */
    public BookChapter parseContent(String bookId, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                json = data;
            }
            String chapterId = json.optString("chapterId", json.optString("id", ""));
            String text = json.optString("content", null);
            if (TextUtils.isEmpty(chapterId) || text == null) {
                return null;
            }
            BookChapter chapter = new BookChapter(chapterId);
            chapter.setBookId(bookId);
            chapter.setChapterName(json.optString("chapterName", json.optString("title", "")));
            chapter.setContent(text);
            return chapter;
        } catch (Exception e) {
            Log.e(TAG, "parseContent " + bookId + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the chapter file: the bytes when there are any, else the text. Answers whether the
     * file was written.
     */
    public boolean saveChapter(BookChapter chapter, String path, byte[] data, String text) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        byte[] bytes = data;
        if (bytes == null) {
            bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "saveChapter " + (chapter != null ? chapter.getChapterId() : "") + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Checks the stored chapter file (the iks path) before it goes to the text analysis: success
     * when it exists and is not empty, failure with a message otherwise.
     */
    public void parseChapter(String bookId, String chapterId, ChapterCallback callback) {
        String path = ChapterPathUtils.getIksChapterPath(bookId, chapterId);
        File file = new File(path);
        if (file.isFile() && file.length() > 0) {
            BookChapter chapter = new BookChapter(chapterId);
            chapter.setBookId(bookId);
            if (callback != null) {
                callback.onAnalysisSuccess(chapter, path);
            }
        } else if (callback != null) {
            callback.onAnalysisFailed("章节文件不存在=" + path);
        }
    }

    public interface ChapterCallback {

        void onAnalysisSuccess(BookChapter bookChapterBean, String filePath);

        void onAnalysisFailed(String msg);
    }
}
