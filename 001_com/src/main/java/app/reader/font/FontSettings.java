/*
 * Holds the reader's font choice, persisting the selected font name and a font file extension in
 * Config under the "Font" group, with in-memory caches for the name, extensions and created
 * Typefaces. The menu list is fetched from the book data source, and each item's download URL
 * supplies that font's extension. getTypeface resolves the current font to a file through
 * getFontFile and FontManager.getFontPath, so a font's extension must be known before it can
 * render.
 */
package app.reader.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.MenuThreeItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

public class FontSettings {
    public static FontSettings instance = new FontSettings();

    private String currentFont = "";

    private Map<String, String> fontFiles;
    private Map<String, Typeface> typefaceCache;

    String groupName = "Font";
    String typeKey = "font_type";
    String fileTypeKey = "font_file_type";

    StringPair typeKeyPair = new StringPair(groupName, typeKey);
    StringPair fileTypePair = new StringPair(groupName, fileTypeKey);

    private List<MenuThreeItemInfo> menuItems = new ArrayList<>();
    private boolean loadingMenu = false;

    public String getCurrentFont() {
        if (TextUtils.isEmpty(currentFont)) {
            // Read lazily from Config. The default font name is used when nothing is stored.
            currentFont = Config.Instance().getValue(typeKeyPair, "系统字体");
        }
        return currentFont;
    }

    public void setCurrentFont(String font) {
        // Empty or unchanged names are ignored, so Config is written only on a real change.
        if (TextUtils.isEmpty(font) || font.equals(currentFont)) {
            return;
        }
        currentFont = font;
        Config.Instance().setValue(typeKeyPair, font);
    }

    public List<MenuThreeItemInfo> getMenuItems() {
        return menuItems;
    }

    public void putFontFile(String fontKey, String fileType) {
        if (fontFiles == null) {
            fontFiles = new HashMap<>();
        }
        // The first extension seen for a key wins. Later calls for the same font change nothing.
        if (fontFiles.containsKey(fontKey)) {
            return;
        }
        fontFiles.put(fontKey, fileType);
        // Config holds a single extension value for all fonts, so each newly added font's
        // extension overwrites the previous one.
        Config.Instance().setValue(fileTypePair, fileType);
    }

    public Typeface getTypeface() {
        if(TextUtils.isEmpty(currentFont)) {
            getCurrentFont();
        }
        //使用系统字体
        if ("系统字体".equals(currentFont)) {
            // Returns null for the default font name, and also below when no extension is known.
            return null;
        }

        //先从缓存中找
        if (typefaceCache == null) {
            typefaceCache = new HashMap<>();
        }
        Typeface typeface = typefaceCache.get(currentFont);
        if (typeface == null) {
            String fontFile = getFontFile(currentFont);
            if (TextUtils.isEmpty(fontFile)) {
                return null;
            }
            //创建字体
            String fontPath = FontManager.getFontPath(currentFont + "." + fontFile);
            // Created once per font name and cached. Later calls reuse the cached Typeface.
            typeface = Typeface.createFromFile(fontPath);
            typefaceCache.put(currentFont, typeface);
        }
        return typeface;
    }

    public String getFontFile(String font) {
        String fileType ;
        // With an empty map, the single stored extension is returned and seeded for this font,
        // e.g. stored "ttf" makes fontFiles {font: "ttf"}.
        if (fontFiles == null || fontFiles.size() == 0) {
            fileType = Config.Instance().getValue(fileTypePair, "");
            if (!TextUtils.isEmpty(fileType)) {
                fontFiles = new HashMap<>();
                fontFiles.put(font, fileType);
            }
            return fileType;
        }

        fileType = fontFiles.get(font);
        if (!TextUtils.isEmpty(fileType)) {
            return fileType;
        }

        // Unknown fonts fall back to the one stored extension and cache it. An empty result is
        // returned uncached.
        fileType = Config.Instance().getValue(fileTypePair, "");
        if (TextUtils.isEmpty(fileType)) {
            return fileType;
        }

        fontFiles.put(font, fileType);
        return fileType;
    }

    public interface MenuLoadListener{
        void onMenuLoaded(List<MenuThreeItemInfo> menuItems);
    }

    public void loadMenuItems(MenuLoadListener listener) {
        // While a load is in flight this request is dropped, and its listener is never called.
        if (loadingMenu) {
            return;
        }
        // Cached items are delivered synchronously instead of reloading.
        if (menuItems != null && menuItems.size() > 0 && listener != null) {
            listener.onMenuLoaded(menuItems);
            return;
        }

        ReadApplication.BookDataSource bookDataSource = ReadApplication.getBookDataSource();
        if (bookDataSource == null) {
            if (menuItems.size() == 0 && bookDataSource != null) {
                menuItems.add(new MenuThreeItemInfo("系统字体"));
                listener.onMenuLoaded(menuItems);
            }
            return;
        }

        loadingMenu = true;
        // The flag clears when the callback runs. The listener receives the items before their
        // extensions are registered from the download URLs.
        bookDataSource.loadMenuItems(items -> {
            loadingMenu = false;
            menuItems = items;

            if (listener!=null) {
                listener.onMenuLoaded(items);
            }

            for (int i = 0; i < menuItems.size(); i++) {
                MenuThreeItemInfo item = menuItems.get(i);
                String downUrl = item.getDownUrl();
                if (TextUtils.isEmpty(downUrl)) {
                    continue;
                }
                String fileType = FontManager.getFileExtension(downUrl);
                putFontFile(item.getName(), fileType);
            }
        });
    }
}
