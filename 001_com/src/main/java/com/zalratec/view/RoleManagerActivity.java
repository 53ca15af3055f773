/*
 * Lists the stored role name replacements and lets each pair be deleted. On create the views are
 * set up, the list is loaded from NameReplaceCache and the page view is reported. Deleting a row
 * removes it from the shown list and from the cache by key, then asks the reader to update the
 * book content. When no pairs remain, the name header is hidden and the empty state is shown.
 */
package com.zalratec.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.sellaro.iaashow.R;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.NameReplaceBean;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import reader.overlay.NameReplaceCache;

import java.util.List;

public class RoleManagerActivity extends AnalyticsSupportedActivity {

    /**
     * Created in the constructor with this activity, before onCreate, so it exists when initView
     * attaches it to the RecyclerView.
     */
    private RecyclerView.Adapter adapter;
    private EmptyView            emptyView;
    private ConstraintLayout nameLayout;
    /**
     * Rows shown by the list; set only when the cache returns a non-empty list.
     */
    List<NameReplaceBean> replaceNames;

    public RoleManagerActivity() {
        adapter = new RoleManagerAdapter(this);
    }

    private void initView() {
        int spSize = getResources().getDimensionPixelSize(R.dimen.sp_19);
        TitleBarView titleBarView = findViewById(R.id.title_bar_view);
        titleBarView.getmTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, spSize);
        titleBarView.getmTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleBarView.setTitle("");
        titleBarView.setLeftDrawable(R.drawable.icon_back);
        titleBarView.setOnTitleBarClickListener(new RoleManagerBackListener(this));
        nameLayout = findViewById(R.id.item_name_txt);
        emptyView = findViewById(com.example.kwad.R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recently_read_list_view);
        LinearLayoutManager recentlyReadLayoutManager = new LinearLayoutManager(RoleManagerActivity.this);
        recyclerView.setLayoutManager(recentlyReadLayoutManager);
        recyclerView.setAdapter(adapter);
        // Tapping the empty view reloads the pairs from the cache.
        emptyView.setOnClickListener((EmptyView.OnEmptyViewClickListener) type -> refreshList());
    }

    private void refreshList() {
        List<NameReplaceBean> list = NameReplaceCache.getInstance().getReplaceBeans();
        // On null or empty the header is hidden and the no-data state is shown, while replaceNames
        // and the adapter are left as they were.
        if (list == null || list.size() == 0) {
            nameLayout.setVisibility(View.GONE);
            emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "", "");
            return;
        }
        replaceNames = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_manager);
        initView();
        refreshList();
        initSuspension();
        ReadApplication.getBookOperator().updateBookTriple("role_manage_page_show", "", "");
    }

    private void deleteRole(NameReplaceBean bean, int position) {
        // The row goes first from the shown list and then from the cache by its key; the position
        // comes from the bind that set up this button.
        replaceNames.remove(position);
        // notifyDataSetChanged rebinds every row, so each delete button gets its new position,
        // e.g. after row 0 is removed the old row 1 binds as 0.
        adapter.notifyDataSetChanged();
        // Removing the last pair switches to the empty state right away.
        if (replaceNames.size() == 0) {
            nameLayout.setVisibility(View.GONE);
            emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.no_data_icon, "", "");
        }
        NameReplaceCache.getInstance().removeKey(bean.key);
        ReaderController.getInstance().updateBookContent2();
        ReadApplication.getBookOperator().updateBookTriple("role_manage_page_click", "button_name", "");
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Holds one row's views: the role name, its replacement and a delete button.
     */
    class RoleViewHolder extends RecyclerView.ViewHolder {

        private TextView  tagView;
        private TextView  newView;
        private Button deleteButton;

        public RoleViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_tag);
            newView = itemView.findViewById(R.id.tv_new);
            deleteButton = itemView.findViewById(R.id.bt_delete);


        }
        /**
         * Shows key and value and rebinds the delete button to this bean and position on each
         * bind.
         */
        public void bind(NameReplaceBean bean, int position) {
            tagView.setText(bean.key);
            newView.setText(bean.value);
            deleteButton.setOnClickListener(view -> {
                deleteRole(bean, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

    }
}
