/*
 * Shows a dropdown popup of bookshelf actions. The rows come from a string-array resource of
 * action keys, each mapped to an item type and drawn by the inner adapter as an icon and a title.
 * The constructor only attaches the adapter, so refreshItems must run before the list has rows;
 * building the rows also fixes the ListView's height to the sum of their heights. Each show call
 * reapplies the day or night background and divider before displaying. A tap dismisses the popup
 * and then, by the item's type, starts selection mode, requests storage permission or opens a
 * screen or dialog.
 */
package com.ixneren.reader.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ImportLocalBookActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.ui.dialog.ShelfBookPushDialog;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.readmenu.ReadMenuBasePopupWindow;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.PermissionUtil;
import com.ixneren.welfare.dialog.NotificationSetPopup;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionGen;

public class ShelfFloatMenuWidget extends ReadMenuBasePopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Item types stored in MenuItem.type and switched on in onItemClick; the values only need to
     * be distinct from each other and from the -1 used for unknown keys.
     */
    private final static int TYPE_MANAGER = 0x01;
    private final static int TYPE_IMPORT = 0x02;
    private final static int TYPE_SEARCH = 0x03;
    private final static int TYPE_RECENT = 0x04;
    private final static int TYPE_PUSH = 0x05;


    /**
     * Filled once in the constructor and returned by getHeight; no other code assigns it, so later
     * changes to the rows do not update it.
     */
    private int popupHeight = -1;

    private ListView listView;
    private ItemsAdapter adapter;

    private View contentView;
    private RelativeLayout rootLayout;

    private ShelfBookPushDialog pushDialog;
    private NotificationSetPopup notificationPopup;
    private ReaderSettings readerSettings = null;

    public ShelfFloatMenuWidget(Context context) {
        super(context);

        // Focusable lets the popup take key events, and outside-touchable lets it receive touches
        // that land outside its window.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.rv3_read_more_width));

        readerSettings = ReaderSettings.getInstance();

        // Inflated with no parent, so the layout's root params are not applied; the width set
        // above takes their place.
        contentView = LayoutInflater.from(context).inflate(R.layout.shelf_more_view_list, null);
        setContentView(contentView);

        listView = (ListView) findViewById(R.id.shelf_more_listview);
        rootLayout = (RelativeLayout) findViewById(R.id.layout);

        adapter = new ItemsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        // This is the content view's measured height at construction time, whatever value that is
        // then.
        popupHeight = contentView.getMeasuredHeight();
        // Runs before any refreshItems call, so the divider height is already 1 when
        // buildMenuItems adds up the divider space.
        applyTheme();
    }

    /**
     * Turns each key in the MenuItemView array into a type and adds one MenuItem per recognized
     * key, in array order. An unknown key leaves type at -1, matches no case and is dropped. A
     * repeated key produces a repeated row.
     */
    private void buildMenuItems() {
        ArrayList<MenuItem> actionList = new ArrayList<>();
        String[] itemViewArray = mContext.getResources().getStringArray(R.array.MenuItemView);
        for (String action : itemViewArray) {
            int type = -1;
            switch (action) {
                case "ACTION_SHELF_MANAGER":
                    type = TYPE_MANAGER;
                    break;
                case "ACTION_IMPORT_BOOK":
                    type = TYPE_IMPORT;
                    break;
                case "ACTION_RECENTLY_READ":
                    type = TYPE_RECENT;
                    break;
                case "ACTION_BOOK_UPDATE_PUSH":
                    type = TYPE_SEARCH;
                    break;
            }
            switch (type) {
                case TYPE_MANAGER:
                    actionList.add(new MenuItem(TYPE_MANAGER, mContext.getString(R.string.txt_shelf_manager), R.drawable.icon_float_menu_manager_book));
                    break;
                case TYPE_IMPORT:
                    actionList.add(new MenuItem(TYPE_IMPORT, mContext.getString(R.string.txt_import_book), R.drawable.icon_float_menu_import_book));
                    break;
                case TYPE_RECENT:
                    actionList.add(new MenuItem(TYPE_RECENT, mContext.getString(R.string.txt_recently_read), R.drawable.icon_float_menu_recently_read));
                    break;
                case TYPE_SEARCH:
                    // the update-push entry opens the push dialog, not the search page
                    actionList.add(new MenuItem(TYPE_PUSH, mContext.getString(R.string.txt_book_update_push),
                            R.drawable.ic_bookshelf_update_push));
                    break;
            }
        }

        // Replaces the adapter's rows; the height pass below then reads the new count.
        adapter.setItems(actionList);

        // Sums each row's natural height by inflating it through getView and measuring it with
        // unspecified (0, 0) specs. It then adds one divider between each pair of rows. For
        // example, three 48px rows with the 1px divider give 144 + 1 * 2 = 146px, enough for every
        // row to show without the list scrolling.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Picks the background and divider color from ReaderSettings' day mode. setDivider takes the
     * drawable's intrinsic height, which a ColorDrawable does not have, so the 1px height must be
     * set after it in both branches.
     */
    private void applyTheme() {
        if (!readerSettings.isDayMode()) {
            rootLayout.setBackgroundResource(R.drawable.bg_book_mark_list_night);
            listView.setDivider(new ColorDrawable(Color.parseColor("#333333")));
            listView.setDividerHeight(1);
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_book_mark_list);
            listView.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
            listView.setDividerHeight(1);
        }
    }


    @Override
    protected void initAnimation() {
        setAnimationStyle(R.style.top_right_popwin_ani_style);
    }

    /**
     * Rebuilds the rows and the list height from the resource array; call it before the first
     * show.
     */
    public void refreshItems() {
        buildMenuItems();
    }

    @Override
    protected void onStateChanged(Boolean changed) {

    }


    /**
     * Returns the cached constructor-time height rather than asking the PopupWindow.
     */
    @Override
    public int getHeight() {
        return popupHeight;
    }

    /**
     * Dismisses the popup first, so it is gone before any screen or dialog opens. It then
     * dispatches on the tapped row's type. The auto-track call at the end runs after every branch.
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        MenuItem item = (MenuItem) adapter.getItem(position);

        switch (item.type) {
            case TYPE_MANAGER:
                sendDataLog("2001", "1-74", "");
                // This branch requires the popup to have been built with a FrameActivity context;
                // any other context makes the cast throw before the null check is reached.
                FrameActivity activity = (FrameActivity) mContext;
                if (activity != null) {
                    activity.startSelectOperate();
                }
                EventTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
            case TYPE_IMPORT:
                // Import opens only when both storage permissions are already granted. If
                // UserPrefs holds no stored permission result, the system request is made with
                // request code 3. Once a result has been stored, a popup is shown instead, and its
                // confirm button opens the app's permission settings.
                String[] storagePermissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtil.hasPermissions(storagePermissions)) {
                    sendDataLog("2001", "1-75", "");
                    mContext.startActivity(ImportLocalBookActivity.createIntent(mContext));
                    EventTracker.getInstance().trackEvent("bookshelfMoreClick", "导入本地图书", new String[0]);
                } else {
                    if (!UserPrefs.getInstance().hasPermissionsResult()) {
                        PermissionGen.with((Activity) mContext)
                                .addRequestCode(3)
                                .permissions(storagePermissions)
                                .request();
                    } else {
                        // Created once and reused on later taps, along with its listener.
                        if (notificationPopup == null) {
                            notificationPopup = new NotificationSetPopup((Activity) mContext, "");
                            notificationPopup.setOnNotificationSetListener(new NotificationSetPopup.NotificationSetListener() {
                                @Override
                                public void onSure() {
                                    PermissionUtil.openPermissionSettings(mContext);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                        }
                        new XPopup.Builder((Activity) mContext).asCustom(notificationPopup).show();
                    }
                }
                break;
            case TYPE_SEARCH:
                sendDataLog("2001", "1-67", "");
                Intent intent = new Intent(mContext, SearchActivity.class);
                mContext.startActivity(intent);
                EventTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
            case TYPE_RECENT:
                sendDataLog("2001", "1-119", "");
                Intent intentRecently = new Intent(mContext, RecentlyReadActivity.class);
                intentRecently.putExtra("showType", 0);
                mContext.startActivity(intentRecently);
                EventTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
            case TYPE_PUSH:
                // The push dialog is likewise built once and shown through a new XPopup builder on
                // every tap.
                if (pushDialog == null) {
                    pushDialog = new ShelfBookPushDialog((Activity) mContext);
                    pushDialog.setOnUpdateBookCallBack(new ShelfBookPushDialog.onUpdateBookCallBack() {
                        @Override
                        public void isOpenOrClose(boolean isBoolean) {
                        }
                    });
                }

                new XPopup.Builder((Activity) mContext).asCustom(pushDialog).show();
                EventTracker.getInstance().trackEvent("bookshelfMoreClick", "", new String[0]);
                break;
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Notifies the adapter and reapplies the theme on every show, so a day/night switch since the
     * last show takes effect.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        adapter.notifyDataSetChanged();
        applyTheme();

        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Measures the content with unspecified specs and moves y up by its height, so the popup's
     * bottom edge sits at the requested y. For example, y = 1200 with a 300px menu puts its top at
     * 900.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        adapter.notifyDataSetChanged();
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        DebugLog.debug(this, ">>>>>>>>showAtLocation measuredHeight = " + measuredHeight);
        applyTheme();
        super.showAtLocation(parent, gravity, x, y - measuredHeight);
    }

    /**
     * Forwards to StatisticsManager with book_id first, so the argument order there differs from
     * this method's parameters.
     */
    private void sendDataLog(String eventId, String page_id, String book_id) {
        StatisticsManager.getInstance().logEvent(book_id, eventId, page_id);
    }

    /**
     * Row model; the constructor sets type, title and iconRes, which are the fields this class
     * reads when drawing and dispatching.
     */
    public static class MenuItem {
        public int type;
        public String title;
        public int iconRes;

        public TextView titleView;
        public ImageView iconView;
        public ImageView checkView;

        public boolean checked = false;


        public MenuItem(int type, String title, int iconRes) {
            super();
            this.type = type;
            this.title = title;
            this.iconRes = iconRes;
        }

    }

    /**
     * Non-static, so it reaches the popup's members. It reuses convertView when one is given;
     * buildMenuItems passes null, so each measurement inflates a fresh row.
     */
    class ItemsAdapter extends BaseListAdapter<MenuItem> {


        public ItemsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rv3_reader_setting_more_layout, null);
            }

            MenuItem item = (MenuItem) getItem(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.item_rv3_more_icon);
            icon.setImageResource(item.iconRes);
            // The night tint follows ThemeManager, while the popup background follows
            // ReaderSettings; the two settings are read separately.
            if(ThemeManager.getInstance().isNightMode()){
                icon.setColorFilter(Color.parseColor("#999999"));
            }

            TextView title = (TextView) convertView.findViewById(R.id.item_rv3_more_title);
            title.setText(item.title);

            return convertView;
        }
    }

    /**
     * Releases the base popup first, then the adapter if one was created.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
