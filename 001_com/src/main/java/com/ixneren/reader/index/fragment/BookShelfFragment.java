/*
 * Keeps the shelf grid in step with ShelfManager. refresh() reads the shelf items afresh each time
 * and fills either the shelf adapter or, while a group is open, the group adapter. It redraws the
 * title and the delete bar from the same two flags, openGroupId and selectMode. ShelfManager's
 * listener and the ad handler are registered only between onResume and onPause, so a hidden page
 * is not redrawn. Group mode and select mode are entered and left through openGroup/closeGroup and
 * startSelect/endSelect, and each of these sets its flag before calling refresh(). Deleting goes
 * through a confirm dialog, then removes the picked books on the device and on the cloud shelf and
 * leaves select mode.
 */
package com.ixneren.reader.index.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.PlaqueAdManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.shelfcloud.CloudShelfSync;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.DeleteShelfBookDialog;
import com.ixneren.reader.ui.dialog.PushDialogCallback;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ShelfSelectUtil;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.ShelfBooksGridAdatper;
import com.ixneren.reader.ui.view.ShelfFloatMenuWidget;
import com.ixneren.reader.ui.view.widget.BookShelfTitleView;
import com.ixneren.reader.util.MessageCenter;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookshelf tab: ShelfManager's books and groups in a grid of three (ShelfBooksGridAdatper),
 * the shelf ad (GG-81, delivered as message 1031 by BookShelfAdLoader) as the first tile, and the
 * title's "more" menu (ShelfFloatMenuWidget). A group opens in place of the shelf; a long press
 * or the menu's manage item starts select mode, whose picked books can be deleted. While a user is
 * signed in, each showing of the page syncs the cloud shelf (CloudShelfSync).
 */
public class BookShelfFragment extends BaseMainPageFragment {

    /**
     * The what-code of the message that carries a new shelf ad; any other message posted to the
     * message center is ignored here.
     */
    private static final int MSG_SHELF_AD = 1031;

    private BookShelfTitleView titleView;
    private RecyclerView recyclerView;
    private View deleteView;
    private ShelfBooksGridAdatper shelfAdapter;
    private ShelfBooksGridAdatper groupAdapter;
    /**
     * Id of the group shown in place of the shelf, or null while the shelf itself is shown;
     * refresh() and the title's left click decide by this.
     */
    private String openGroupId;
    /**
     * True while books are being picked; it is passed to the shown adapter on every refresh, and
     * endSelect clears it together with the picked books.
     */
    private boolean selectMode;
    /**
     * The last ad received; refresh() puts it in front of the shelf items only while isVisiable()
     * holds.
     */
    private AdvertData shelfAd;
    private PlaqueAdManager adManager;
    private ShelfFloatMenuWidget moreMenu;
    /**
     * Kept in a field so that the same Runnable is handed to ShelfManager on each resume; a change
     * to the shelf then redraws the page.
     */
    private final Runnable refreshTask = this::refresh;
    /**
     * Bound to the main looper, so the ad message is handled on the UI thread, where refresh()
     * touches views.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHELF_AD && msg.obj instanceof AdvertData) {
                shelfAd = (AdvertData) msg.obj;
                refresh();
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_bar_view);
        recyclerView = findViewById(R.id.shelf_book_list);
        deleteView = findViewById(R.id.shelf_delete_view);
        // Three columns; when the ad is shown it takes the first cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The shelf adapter outlives a rebuilt view, so it is created once and only attached again
        // here; until it exists, refresh() draws nothing.
        if (shelfAdapter == null) {
            shelfAdapter = new ShelfBooksGridAdatper(getActivity(), null);
        }
        // After the view is rebuilt, a group that was open stays shown.
        recyclerView.setAdapter(openGroupId == null ? shelfAdapter : groupAdapter);
        titleView.setOnTitleBarClickListener(new BookShelfTitleView.TitleBarClickAdapter() {
            @Override
            public void onTabSelected(int pos) {
                // The right title item reads "完成" in select mode and "更多" otherwise (see refresh),
                // so one handler serves both.
                if (selectMode) {
                    endSelect();
                } else {
                    showMoreMenu();
                }
            }

            @Override
            public void onLeftClicked() {
                if (openGroupId != null) {
                    closeGroup();
                }
            }
        });
        deleteView.setOnClickListener(v -> confirmDelete());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener and the ad handler are set only while resumed and dropped again in onPause,
        // so updates from outside stop while the page is hidden.
        ShelfManager.getInstance().setShelfListener(refreshTask);
        MessageCenter.register(adHandler);
        // The first resume builds the ad manager, and a tap on its ad goes to
        // FrameActivity.onItemClick like a shelf tile; later resumes only resume it.
        if (adManager == null) {
            adManager = new PlaqueAdManager(getActivity(), advertData -> ((FrameActivity) getActivity()).onItemClick(advertData));
        } else {
            adManager.resume();
        }
        // Redraws at once, because shelf changes made while the page was paused were not heard.
        refresh();
        shelfAdapter.setVisible(true);
        // The cloud sync starts only while an account is signed in.
        if (GlobalApp.getInstance().getAccount() != null) {
            CloudShelfSync.getInstance().startSync(getActivity(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShelfManager.getInstance().setShelfListener(null);
        MessageCenter.unregister(adHandler);
        // Not null here, since onResume builds the ad manager before any pause can happen.
        adManager.pause();
        shelfAdapter.setVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.unregister();
        }
        if (moreMenu != null) {
            moreMenu.destroy();
        }
        CloudShelfSync.getInstance().detachActivity();
    }

    /**
     * Draws the shelf (or the open group) again from ShelfManager.
     */
    void refresh() {
        // Calls can come before initView or after the fragment has left its activity; in both
        // cases nothing is drawn.
        if (shelfAdapter == null || getActivity() == null) {
            return;
        }
        List<IBook> items = ShelfManager.getInstance().getShelfItems();
        ShelfBookGroup group = null;
        // Looks up the open group by id without breaking out of the loop, so if two groups share
        // an id the last one wins; with openGroupId null no group matches.
        for (IBook item : items) {
            if (item instanceof ShelfBookGroup && ((ShelfBookGroup) item).getGroupId().equals(openGroupId)) {
                group = (ShelfBookGroup) item;
            }
        }
        if (group != null) {
            // The group's books are copied into a new list before they reach the adapter.
            groupAdapter.setData(new ArrayList<IBook>(group.getBooks()), selectMode);
            titleView.setLeftAction(R.drawable.icon_back, group.getGroupName());
        } else {
            // The open group is no longer on the shelf: fall back to the shelf. closeGroup sets
            // openGroupId to null and calls refresh() again, which then takes the shelf branch, so
            // this branch runs only once.
            if (openGroupId != null) {
                closeGroup();
                return;
            }
            // The ad goes only into the shelf list, at index 0, and never into a group.
            if (shelfAd != null && shelfAd.isVisiable()) {
                items.add(0, shelfAd);
            }
            shelfAdapter.setData(items, selectMode);
            titleView.setLeftTitle2("书架");
        }
        if (selectMode) {
            titleView.setRightCancleText("完成");
        } else {
            titleView.setRightNormalText("更多");
        }
        // The delete bar shows only in select mode.
        deleteView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the group's books in place of the shelf (FrameActivity.onItemClick of a group tile).
     */
    public void openGroup(ShelfBookGroup group) {
        // Each opening builds a fresh group adapter; refresh() then fills it from the group with
        // this id.
        openGroupId = group.getGroupId();
        groupAdapter = new ShelfBooksGridAdatper(getActivity(), null, true);
        recyclerView.setAdapter(groupAdapter);
        refresh();
    }

    void closeGroup() {
        openGroupId = null;
        // Switches back to the kept shelf adapter; groupAdapter stays set but is no longer shown.
        recyclerView.setAdapter(shelfAdapter);
        refresh();
    }

    /**
     * Select (manage) mode: taps pick books, the bottom button deletes them
     * (FrameActivity.startSelectOperate).
     */
    public void startSelect() {
        selectMode = true;
        refresh();
    }

    void endSelect() {
        selectMode = false;
        // The picked books are kept in a shared static list, so it has to be emptied here, or they
        // would carry over into the next select mode.
        ShelfSelectUtil.selectedBooks.clear();
        refresh();
    }

    private void showMoreMenu() {
        // The menu is built once and reused; refreshItems brings its entries up to date before
        // each showing.
        if (moreMenu == null) {
            moreMenu = new ShelfFloatMenuWidget(getActivity());
        }
        moreMenu.refreshItems();
        moreMenu.showAsDropDown(titleView, 0, 0, Gravity.END);
    }

    private void confirmDelete() {
        // With nothing picked, only a toast appears and no dialog is opened.
        if (ShelfSelectUtil.selectedBooks.isEmpty()) {
            ToastHelper.showShort("请选择要删除的书籍");
            return;
        }
        DeleteShelfBookDialog.newInstance(new PushDialogCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(String result, String message) {
            }

            @Override
            public void onToggle(boolean enabled) {
                // Only onToggle deletes; closing the dialog in any other way leaves the books
                // where they are.
                deleteSelected();
            }
        }).show(getChildFragmentManager(), "delete_shelf_book");
    }

    /**
     * Takes the picked books off the shelf and off the signed-in user's cloud shelf.
     */
    void deleteSelected() {
        // Copied into its own list, so the list handed to the cloud push is not emptied when
        // endSelect clears the shared selection.
        List<ShelfBook> removed = new ArrayList<>(ShelfSelectUtil.selectedBooks);
        for (ShelfBook book : removed) {
            ShelfManager.getInstance().deleteBook(book, true);
        }
        // One cloud push for the whole batch, made after the books have been deleted on the
        // device.
        CloudShelfSync.getInstance().pushRemovedBooks(removed);
        endSelect();
    }
}
