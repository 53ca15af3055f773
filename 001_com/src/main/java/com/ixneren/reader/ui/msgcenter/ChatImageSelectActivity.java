/*
 * Lets the user pick up to a given number of images from device storage and returns their paths to
 * the caller. onCreate builds the title bar and grid. requestImageLoad then reads the limit and,
 * once storage permission is held or granted under request code 7, runs the MediaStore scan in
 * run() on a background executor. The scan fills allImagePaths and the per-folder map
 * folderImages, which back the adapter; the album dialog swaps the adapter between these lists.
 * Check-box taps edit selectedPaths, and the floating button returns that list under "imageList"
 * with RESULT_OK.
 */
package com.ixneren.reader.ui.msgcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.util.AQUtility;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.msgcenter.adapter.ImageSelectAdapter;
import com.ixneren.reader.ui.msgcenter.dialog.AlbumDialog;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.PermissionUtil;
import com.sellaro.iaashow.R;
import com.cysanor.base.adapter.BaseAdapter;
import com.cysanor.base.view.FloatActionButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 图片选择
 */
public final class ChatImageSelectActivity
        extends com.ixneren.reader.ui.AnalyticsSupportedActivity
        implements View.OnClickListener, Runnable,
        com.cysanor.base.adapter.BaseAdapter.OnChildClickListener,
        com.cysanor.base.adapter.BaseAdapter.OnItemLongClickListener,
        com.cysanor.base.adapter.BaseAdapter.OnItemClickListener {
    /**
     * These are the intent extra keys: the limit passed in by start, and the path list put into
     * the result.
     */
    private static final String MAX_SELECT_KEY = "maxSelect";
    private static final String IMAGE_LIST_KEY = "imageList";

    private TitleBarView titleBarView;
    private RecyclerView recyclerView;
    FloatActionButton floatActionButton;

    private ImageSelectAdapter adapter;
    /**
     * The builder is created on the first showAlbumDialog call and then reused, so its selection
     * listener is set only once.
     */
    private AlbumDialog.Builder albumDialogBuilder;
    // 图片最大选择数量
    private int maxSelectCount = 1;
    // 已经选择的图片列表
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    // 所有图片列表
    private final ArrayList<String> allImagePaths = new ArrayList<>();
    // 所有文件夹列表
    private final HashMap<String, List<String>> folderImages = new HashMap<>();
    // 加载图片数量
    private int loadedCount = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the floating button is handled here. With nothing selected it shows a toast instead
        // of finishing, so this button never returns an empty list.
        if (view.getId() == R.id.fab_image_select_floating) {
            if (!selectedPaths.isEmpty()) {
                Intent data = new Intent().putStringArrayListExtra(IMAGE_LIST_KEY, selectedPaths);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                ToastHelper.showShort("请选择一张图片");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */

    @Override
    public void onItemChildClick(RecyclerView recyclerView, View itemView, int position) {
        // The order of checks matters. A file that no longer exists is first dropped from the
        // grid, then an already selected image is deselected, and only after that can a new image
        // be added within the limit.
        if (itemView.getId() == R.id.fl_image_select_check) {
            String imagePath = adapter.getItem(position);
            // 旧的图片文件已经被移动或删除，需要在图库中移除该图片
            if (!new File(imagePath).isFile()) {
                // 证明这个文件不存在或者被移动了
                adapter.removeItem(position);
                return;
            }
            if (selectedPaths.contains(imagePath)) {
                // 当这个图片已经被选择了，就要从已选择的图片列表中移除
                selectedPaths.remove(imagePath);
                if (selectedPaths.isEmpty()) {
                    floatActionButton.setImageResource(R.drawable.success_ic);
                }
                adapter.notifyItemChanged(position);
                return;
            }
            // With a limit of one, picking a different image replaces the current one. The old
            // path is removed, its cell is refreshed if it is in the shown list, and then the new
            // path is added. Example: with A selected, tapping B turns [A] into [B] and redraws
            // both cells.
            if (maxSelectCount == 1 && selectedPaths.size() == 1) {
                List<String> adapterData = adapter.getData();
                if (adapterData != null) {
                    String checkImagePath = selectedPaths.remove(0);
                    int indexOf = adapterData.indexOf(checkImagePath);
                    if (indexOf != -1) {
                        adapter.notifyItemChanged(indexOf);
                    }
                }
                selectedPaths.add(imagePath);
            } else if (selectedPaths.size() < maxSelectCount) {
                // 如果选择图片小于最大数，就把该图片添加到已选择的图片列表中
                selectedPaths.add(imagePath);
                if (selectedPaths.size() == 1) {
                    floatActionButton.setImageResource(R.drawable.success_ic);
                }
            }
            // When the limit is above one and already reached, the tap changes nothing but the
            // cell is still refreshed. Example: with a limit of 3 and three images picked, a
            // fourth tap is ignored.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Every findViewById here targets chat_image_select_activity, so this must run after
     * setContentView.
     */
    protected void initView() {
        titleBarView = findViewById(R.id.titlebarview);
        recyclerView = findViewById(R.id.rv_image_select_list);
        floatActionButton = findViewById(R.id.fab_image_select_floating);

        titleBarView.setLeftDrawable(R.drawable.icon_back);
        titleBarView.setBackgroundColor(getResources().getColor(com.example.kwad.R.color.white));
        titleBarView.setTitle("图片选择");
        titleBarView.setRightText("所有图片");
        titleBarView.setOnTitleBarClickListener(new ImageSelectTitleBarListener(this));

        floatActionButton.setOnClickListener(this);

        // The adapter receives the same selectedPaths list this activity edits, and each edit is
        // followed by a notifyItemChanged for the affected cell.
        adapter = new ImageSelectAdapter(this, selectedPaths);
        adapter.setOnChildClickListener(R.id.fl_image_select_check, this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        // 禁用条目动画
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpaceDecoration(
                (int) getResources().getDimension(R.dimen.dp_3)));

        recyclerView.addOnScrollListener(new ImageSelectScrollListener(this));
    }

    protected void requestImageLoad() {
        // Without the extra, the limit becomes -1. start never passes that value because it
        // rejects limits below 1.
        maxSelectCount = getIntent().getIntExtra(MAX_SELECT_KEY, -1);
        // Loading is shown before the permission check, and it is dismissed only by the task that
        // run() posts. It therefore covers both an immediate scan and the wait for the permission
        // answer.
        showLoading();
        String[] tmp_permission =
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
        // When both storage permissions are already held, the scan starts at once. Otherwise code
        // 7 is requested, and the annotated handlers below either start the scan or close the
        // screen.
        if (PermissionUtil.hasPermissions(tmp_permission)) {
            com.obsalio.bookreader.utils.BackgroundExecutor.getInstance().execute(this);
        } else {
            requestPermission(7, tmp_permission);
        }
    }

    /**
     * Builds one entry per non-empty folder, plus a leading entry for all images. Each entry uses
     * its first image as the cover and shows a count. An entry is marked current when the adapter
     * holds that exact list object, compared by identity.
     */
    public void showAlbumDialog() {
        // With no images at all, the all-images entry would have no cover, so no dialog is shown.
        if (allImagePaths.isEmpty()) {
            // 代表所有文件夹都没有图片
            return;
        }
        // 获取当前需要显示的文件夹集合
        ArrayList<AlbumDialog.AlbumInfo> data = new ArrayList<>(folderImages.size() + 1);

        int allSelectCount = 0;

        // Folders come in HashMap iteration order, so the folder entries have no fixed order.
        for (String key : folderImages.keySet()) {
            List<String> folderImagePaths = folderImages.get(key);
            if (folderImagePaths == null || folderImagePaths.isEmpty()) {
                continue;
            }
            // The count is the sum of the folder sizes, which matches allImagePaths because run
            // and onRestart add or remove each path in both. Example: folders of 3 and 5 images
            // give 8.
            allSelectCount += folderImagePaths.size();

            data.add(new AlbumDialog.AlbumInfo(folderImagePaths.get(0),
                    key, String.format(getString(R.string.image_select_total),
                    folderImagePaths.size()),
                    adapter.getData() == folderImagePaths));
        }
        // This entry is inserted at index 0 after the loop, which is why the listener treats
        // position 0 as all images.
        data.add(0, new AlbumDialog.AlbumInfo(allImagePaths.get(0),
                getString(R.string.image_select_all),
                String.format(getString(R.string.image_select_total),
                        allSelectCount),
                adapter.getData() == allImagePaths));
        if (albumDialogBuilder == null) {
            albumDialogBuilder = new AlbumDialog.Builder(this)
                    .setListener((dialog, position, album) -> {
                        recyclerView.scrollToPosition(0);
                        // Other positions look their list up by the album name, which is the
                        // folder name used as the map key.
                        if (position == 0) {
                            adapter.setData(allImagePaths);
                        } else {
                            adapter.setData(folderImages.get(album.getName()));
                        }
                    });
        }
        // setData runs on every call, so the counts reflect the current lists even though the
        // builder is reused.
        albumDialogBuilder.setData(data).show();
    }

    /**
     * 用户拒绝弹出的读取权限授权框
     *
     */
    @PermissionFail(requestCode = 7)
    public void onImagePermissionDenied() {
        // No result is set before finishing, so the caller gets Android's default canceled result.
        ToastHelper.showShort("没有权限找不到图片啊~");
        finish();
    }

    /**
     * 用户允许弹出的读取权限授权框
     *
     */
    @PermissionSuccess(requestCode = 7)
    public void onImagePermissionGranted() {
        // Runs the same background scan as when the permissions were already held.
        com.obsalio.bookreader.utils.BackgroundExecutor.getInstance().execute(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_image_select_activity);
        initView();
        requestImageLoad();
    }

    /**
     * On return from another screen, each selected file that no longer exists is removed from the
     * selection, from allImagePaths and from its folder list. The folder list is keyed by parent
     * folder name, as in run. Images that were never selected are not checked here; they are
     * dropped when their check box is tapped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 判断图片在当前界面是否有被移动或删除的
        Iterator<String> iterable = selectedPaths.iterator();
        while (iterable.hasNext()) {
            String path = iterable.next();
            File file = new File(path);
            if (!file.isFile()) {
                iterable.remove();
                allImagePaths.remove(path);
                File folder = file.getParentFile();
                // A path with no parent has no folder entry. It is only removed from the selection
                // and the full list, and the grid is not refreshed for it.
                if (folder == null) {
                    continue;
                }
                List<String> folderImages = this.folderImages.get(folder.getName());
                if (folderImages != null) {
                    folderImages.remove(path);
                }
                adapter.notifyDataSetChanged();
                floatActionButton.setImageResource(R.drawable.success_ic);
            }
        }
    }

    /**
     * Runs on the background executor. It rebuilds both collections from MediaStore and then posts
     * the UI update. Clearing them first keeps a repeated scan from duplicating entries.
     */
    @Override
    public void run() {
        folderImages.clear();
        allImagePaths.clear();

        String[] column = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.SIZE
        };

        // Keeps rows of the image media type with a positive size. The media type value is bound
        // through selectionArgs.
        String selection =
                "(" +
                        // 媒体类型：图片
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                        ") AND " +
                        // 图片大小必须大于 0
                        MediaStore.Files.FileColumns.SIZE + ">0";
        String[] selectionArgs = new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
        };

        Uri queryUri = MediaStore.Files.getContentUri("external");
        // 把符合条件的图片按照修改时间进行降序排列
        Cursor cursor = getContentResolver().query(queryUri, column, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");

        String columnOnData;
        String columnOnMimeType;
        String columnOnSize;

        // A null cursor or an empty result leaves both collections empty, and the grid is still
        // set to the empty list below.
        if (cursor != null && cursor.moveToFirst()) {
            columnOnData = MediaStore.Files.FileColumns.DATA;
            columnOnMimeType = MediaStore.Files.FileColumns.MIME_TYPE;
            columnOnSize = MediaStore.Files.FileColumns.SIZE;

            int imagePathIndex = cursor.getColumnIndex(columnOnData);
            int mimeTypeIndex = cursor.getColumnIndex(columnOnMimeType);
            int imageSizeIndex = cursor.getColumnIndex(columnOnSize);
            do {
                // 图片大小必须大于 1kb
                if (cursor.getLong(imageSizeIndex) < 1024) {
                    continue;
                }
                String mimeType = cursor.getString(mimeTypeIndex);
                String path = cursor.getString(imagePathIndex);
                // 有些获取到的path为null，要进行过滤
                if (!TextUtils.isEmpty(path) &&
                        !TextUtils.isEmpty(mimeType)) {
                    // Only paths that currently exist as regular files are kept.
                    File file = new File(path);
                    if (!file.exists() || !file.isFile()) {
                        continue;
                    }
                    File folder = file.getParentFile();
                    if (folder != null) {
                        // Folders are keyed by name alone, so directories with the same name share
                        // one list. Example: .../a/Camera/x.jpg and .../b/Camera/y.jpg both go
                        // under "Camera". Rows arrive newest first, so each list stays in that
                        // order and its first item becomes the album cover.
                        String folderName = folder.getName();
                        List<String> folderImages = this.folderImages.get(folderName);
                        if (folderImages == null) {
                            folderImages = new ArrayList<>();
                            this.folderImages.put(folderName, folderImages);
                        }
                        folderImages.add(path);
                        allImagePaths.add(path);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // run() is off the main thread, so the view changes are posted through
        // AQUtility.postDelayed with a 500 ms delay instead of being made here.
        AQUtility.postDelayed(() -> {
            recyclerView.scrollToPosition(0);

            adapter.setData(allImagePaths);
            dismissLoading();
            floatActionButton.setImageResource(R.drawable.success_ic);
            allImagePaths.isEmpty();
        }, 500);
    }

    @Override
    public String getPageId() {
        // No page id is reported for this screen.
        return null;
    }

    /**
     * Receives the outcome of start, through the result wrapper registered with UserChatActivity.
     */
    public interface ImageSelectCallback {
        /**
         * 图片选择成功
         */
        void onImagesSelected(List<String> images);

        /**
         * 取消选择
         */
        void onCancel();
    }

    /**
     * 跳转到选择图片页面
     */
    public static void start(com.ixneren.reader.ui.AnalyticsSupportedActivity activity, final ImageSelectCallback callback) {
        // Defaults to a limit of one image.
        start(activity, 1, callback);
    }

    /**
     * 跳转到选择图片页面
     */
    public static void start(com.ixneren.reader.ui.AnalyticsSupportedActivity activity, int maxSelect, final ImageSelectCallback callback) {
        // A limit below 1 is rejected with IllegalArgumentException before any intent is built.
        if (maxSelect < 1) {
            throw new IllegalArgumentException("are you ok?");
        }
        Intent intent = new Intent(activity, ChatImageSelectActivity.class);
        intent.putExtra(MAX_SELECT_KEY, maxSelect);
        // Only a UserChatActivity launches the screen, through its startActivityForResult overload
        // that takes a result callback. For any other activity nothing starts and the callback is
        // never called.
        if (activity instanceof UserChatActivity) {
            ((UserChatActivity) activity).startActivityForResult(
                    intent, new ImageSelectResultCallback(callback));
        }
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
        // A long press acts like tapping the check box, but only while the selection is below the
        // limit. At the limit it returns false and does nothing. Example: with a limit of 1 and
        // one image selected, replacing it needs a normal tap.
        if (selectedPaths.size() < maxSelectCount) {
            return itemView.findViewById(R.id.fl_image_select_check)
                    .performClick();
        }
        return false;
    }
}
