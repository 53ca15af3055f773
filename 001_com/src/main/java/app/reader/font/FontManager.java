/*
 * Singleton that starts font downloads through the application's book data source and fans
 * download events out to registered listeners. It decides whether a font is usable from a per-font
 * flag in the shared Config store under the "Font" group, plus the presence of the font file on
 * external storage.
 */
package app.reader.font;

import android.text.TextUtils;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

public class FontManager {
    public static FontManager instance = new FontManager();
    String configGroup = "Font";
    private List<FontListener> listeners = new ArrayList<>();

    private FontManager() {
    }

    public static String getFileExtension(String filePath) {
        // Returns the text after the last dot, so "a/b.ttf" gives "ttf". A path with no dot comes
        // back whole.
        String[] parts = filePath.split("\\.");
        return parts[parts.length - 1];
    }

    public static String getFontPath(String fileName) {
        // Fonts sit in a fonts folder under the app's external files dir. An empty name yields
        // that folder path ending in a slash, which download uses as its target directory.
        return ReadApplication.getContext().getExternalFilesDir("") + "/fonts/" + fileName;
    }

    final void notifyDownloaded(String font) {
        if (listeners.size() == 0) {
            return;
        }
        for (FontListener listener : listeners) {
            listener.onSuccess(font);
        }
    }

    public void removeListener(FontListener listener) {
        listeners.remove(listener);
    }

    public boolean isFontAvailable(String font) {
        // The default font name needs no download and is always available.
        if ("系统字体".equals(font)) {
            return true;
        }
        // The config key is the name plus the extension, e.g. "serif" with type "ttf" gives
        // "serif.ttf".
        String fileName = font + "." + FontSettings.instance.getFontFile(font);
        StringPair pair = new StringPair(configGroup, fileName);
        String valueStr = Config.Instance().getValue(pair, "0");

        //如果值为空，认为没有下载
        if (TextUtils.isEmpty(valueStr)) {
            return false;
        }

        int value = 0;
        try {
            // A non-numeric value leaves value at 0, so the font counts as not downloaded.
            value = Integer.valueOf(valueStr);
        }catch (Exception e){}

        //判断该字体是否已下载
        if (value == 0) {
            return false;
        }

        //判断文件是否存在
        return FileUtils.exists(getFontPath(fileName));
    }

    final void notifyError(String font, String error) {
        if (listeners.size() == 0) {
            return;
        }
        for (FontListener listener : listeners) {
            listener.onError(font, error);
        }
    }

    void notifyProgress(String font, int percent) {
        if (listeners.size() == 0) {
            return;
        }
        for (FontListener listener : listeners) {
            listener.onProgress(font, percent);
        }
    }

    public void addListener(FontListener listener) {
        // Duplicates are ignored, so a listener is notified once per event.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void markInstalled(String font) {
        StringPair pair = new StringPair(configGroup, font);
        // Stored as "1". isFontAvailable treats any nonzero integer as downloaded.
        Config.Instance().setValue(pair, "1");
    }

    public void download(String font, String url) {
        ReadApplication.BookDataSource bookDataSource = ReadApplication.getBookDataSource();
        // Without a data source no download starts, and listeners get an error with an empty
        // message.
        if (bookDataSource == null) {
            notifyError(font, "");
            return;
        }
        // The font name is both the saved file name and the key the callback reports back.
        bookDataSource.loadFile(url, new FontDownloadCallback(this, getFontPath(""), font, font));
    }

    public static void showToast(String font){
        ReadApplication.ReaderController controller = ReadApplication.getReaderController();
        if (controller!=null) {
            controller.Toast(font);
        }
    }


    public interface FontListener {
        void onStart(String font);
        void onProgress(String font, int percent);
        void onError(String font, String error);
        void onSuccess(String font);
    }

    public void clearListeners(){
        if (listeners.size()>0){
            listeners.clear();
        }
    }
}
