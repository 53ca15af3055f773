package reader.overlay;

import android.text.TextUtils;

import com.obsalio.bookreader.application.ReadApplication;

public final class ReaderConfig {
    public static final ReaderConfig INSTANCE = new ReaderConfig();

    private boolean enabled;
    public int pageMode;
    public boolean autoTurn;
    public String currentBookId;
    public int adStyle;
    public boolean debugMode;
    public boolean nightAllowed;
    public boolean adEnabled;
    public String coverType;

    // 构造函数私有化
    private ReaderConfig() {
        // Defaults; the package-name check below overrides most of them.
        enabled = true;
        currentBookId = "";
        pageMode = 1;
        autoTurn = false;
        coverType = "cover";
        adStyle = 3;
        debugMode = false;
        nightAllowed = true;
        adEnabled = true;


        String packageName = ReadApplication.getContext().getPackageName();
        // Only this package keeps adStyle 3; every other package gets adStyle 0. adEnabled (the
        // name replacements, which every package's reader menu offers) stays true.
        if (packageName.equals("com.cydanix.book")) {
            enabled = false;
            nightAllowed = true;
            pageMode = 2;
            autoTurn = true;
            adEnabled = true;
            adStyle = 3;
        } else {
            enabled = false;
            nightAllowed = true;
            pageMode = 2;
            autoTurn = true;
            adEnabled = true;
            adStyle = 0;
        }
    }

    public boolean matchesBook(String bookId) {
        // Both ids must be non-empty. After clearBook, null counts as empty, so this returns
        // false.
        return nightAllowed && enabled && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(currentBookId) && currentBookId.equals(bookId);
    }

    public void clearBook() {
        currentBookId = null;
    }

    public boolean checkAccount() {
        return ReadApplication.getAdController().isAdReady();
    }

    public boolean isEnabled() {
        return nightAllowed && enabled;
    }
}
