/*
 * Reads the book id and launch extras, builds its layout in code, fetches the book's details over
 * HTTP, loads the catalogue on a new thread and hands the chapters to the shared AudioPlayer back
 * on the UI thread. The activity registers as a play-state listener with PlayerManagerCenter in
 * onCreate and unregisters in onDestroy, which also cancels the request tagged with it.
 * onPlayStateChanged keeps the chapter label and play button in step with the player. An empty
 * book id finishes the activity before any view or listener is set up.
 */
package com.ixneren.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.player.player.AdLoadCallback;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerManagerCenter;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.util.catalog.ChapterLoader;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * The listening page of a book. Opened by IntentNavigator.openPlayer* (book id, whether to
 * download the audio at once, where it was opened from, extra statistics parameters) and by the
 * "openlisten://app.example/{bookid}/{lastPage}/{type}" deep link (extras "bookid", "lastPage",
 * "type"). It shows the book and the chapter being played, with play/pause, 15 s back and forth,
 * previous and next chapter; opening a book plays its first chapter with audio (AudioPlayer).
 */
public class PlayerActivity extends AnalyticsSupportedActivity implements AdLoadCallback {
    private static final String TAG = "PlayerActivity";
    public static final String EXTRA_BOOK_ID = "bookid";
    public static final String EXTRA_AUTO_DOWNLOAD = "isAutoDownload";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_PARAMS = "params";

    String bookId;
    boolean isAutoDownload;
    String from;
    HashMap<String, String> params;
    TextView bookName;
    TextView author;
    TextView chapterName;
    TextView playButton;

    /**
     * Builds the launch intent; a null params map becomes an empty one, so the extra is never
     * null.
     */
    public static Intent instance(Context context, String bookId, boolean isAutoDownload, String from,
                                  HashMap<String, String> params) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_AUTO_DOWNLOAD, isAutoDownload);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : params);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        isAutoDownload = intent.getBooleanExtra(EXTRA_AUTO_DOWNLOAD, false);
        from = intent.getStringExtra(EXTRA_FROM);
        // An intent without this extra, or with another type in it, yields an empty map.
        Object extra = intent.getSerializableExtra(EXTRA_PARAMS);
        params = extra instanceof HashMap ? (HashMap<String, String>) extra : new HashMap<String, String>();
        // Later code calls bookId.equals in click handlers and callbacks, so it must not run with
        // a null id.
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText("听书");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels for the screen, e.g. 32 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        bookName = addText(root, "", 16);
        author = addText(root, "", 14);
        chapterName = addText(root, "加载中", 14);
        LinearLayout buttons = new LinearLayout(this);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addButton(buttons, "上一章", v -> AudioPlayer.getInstance(this).previous());
        addButton(buttons, "后退15秒", v -> AudioPlayer.getInstance(this).lessFifteen());
        // Play only resumes when the player already holds this book; before play() has opened it,
        // a tap while paused does nothing.
        playButton = addButton(buttons, "播放", v -> {
            if (AudioPlayer.getInstance(this).isPlaying()) {
                AudioPlayer.getInstance(this).pause();
            } else if (bookId.equals(AudioPlayer.getInstance(this).getBookId())) {
                AudioPlayer.getInstance(this).play();
            }
        });
        addButton(buttons, "前进15秒", v -> AudioPlayer.getInstance(this).addFifteen());
        addButton(buttons, "下一章", v -> AudioPlayer.getInstance(this).next());
        setContentView(root);
        // Removed again in onDestroy; callbacks may arrive on any thread, which is why
        // onPlayStateChanged posts to the UI thread.
        PlayerManagerCenter.getInstance().addListener(this);
        loadBook();
    }

    /**
     * Adds a dark gray text view of the given size in sp and returns it so the caller can update
     * it later.
     */
    private TextView addText(LinearLayout parent, String text, int sp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.DKGRAY);
        parent.addView(view);
        return view;
    }

    /**
     * Width 0 with weight 1 makes the buttons share the row's width equally, one fifth each for
     * the five added in onCreate.
     */
    private TextView addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView button = addText(parent, text, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        button.setPadding(0, pad, 0, pad);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(listener);
        return button;
    }

    /** The book's details, then its catalogue (off the main thread); then its first chapter with audio plays. */
    private void loadBook() {
        // Tagged with the activity so onDestroy can cancel this request.
        HttpClient.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                .params("bookId", bookId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookDetail detail = null;
                        try {
                            // Only the data object is mapped to BookDetail; no data, a bad body or
                            // a parse error leaves detail null.
                            JSONObject data = new JSONObject(response.body()).optJSONObject("data");
                            detail = data == null ? null : JsonUtil.fromJson(data.toString(), BookDetail.class);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "book " + bookId + " " + e);
                        }
                        // A finishing activity also takes this branch, so the catalogue is never
                        // loaded for it.
                        if (detail == null || isFinishing()) {
                            chapterName.setText("书籍信息获取失败");
                            return;
                        }
                        // A final copy so the lambdas below can use it.
                        BookDetail book = detail;
                        bookName.setText(book.getName());
                        author.setText(book.getAuthor());
                        // The catalogue loads on a new thread, and play is posted back to the UI
                        // thread where views may be changed.
                        new Thread(() -> {
                            List<Volume> volumes = ChapterLoader.loadVolumes(bookId);
                            runOnUiThread(() -> play(book, volumes));
                        }).start();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e(TAG, "book " + bookId + " request failed");
                        chapterName.setText("书籍信息获取失败");
                    }
                });
    }

    /**
     * Flattens every volume's chapters into one list and picks the first with a non-empty mp3
     * path, e.g. paths empty, empty, set give index 2.
     */
    private void play(BookDetail book, List<Volume> volumes) {
        List<Chapter> chapters = new ArrayList<>();
        for (Volume volume : volumes == null ? new ArrayList<Volume>() : volumes) {
            chapters.addAll(volume.getChapters());
        }
        int first = -1;
        // The loop stops once first is set; it stays -1 when the list is empty or no chapter has
        // audio.
        for (int i = 0; i < chapters.size() && first < 0; i++) {
            first = TextUtils.isEmpty(chapters.get(i).getMp3Path()) ? -1 : i;
        }
        // The catalogue may arrive after the page was closed; then the player is left alone.
        if (isFinishing()) {
            return;
        }
        if (first < 0) {
            chapterName.setText("本书暂无音频");
            return;
        }
        AudioPlayer player = AudioPlayer.getInstance(this);
        // When the player already holds this book, open is skipped and the player keeps whatever
        // it holds for it.
        if (!bookId.equals(player.getBookId())) {
            player.open(bookId, book.getName(), book.getAuthor(), book.getCover(), chapters, first);
        }
        // Brings the label and button in line with the player's current state without waiting for
        // a callback.
        onPlayStateChanged(player.isPlaying());
    }

    /** The play button and the chapter follow the player. */
    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // Callbacks may come from another thread, so view changes are posted to the UI thread.
        runOnUiThread(() -> {
            Chapter chapter = AudioPlayer.getInstance(this).getChapter();
            // The label only shows a chapter of this activity's book, while the button follows the
            // player whatever it plays.
            if (chapter != null && bookId.equals(AudioPlayer.getInstance(this).getBookId())) {
                chapterName.setText(chapter.getName());
            }
            playButton.setText(isPlaying ? "暂停" : "播放");
        });
    }

    @Override
    protected void onDestroy() {
        PlayerManagerCenter.getInstance().removeListener(this);
        // Cancels the book-info request tagged in loadBook.
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        // The page id carries the book id, e.g. PlayerActivity.123 for book 123.
        return "PlayerActivity." + bookId;
    }
}
