/*
 * Shows the topics that TopicSquarePresenter returns as a single list. initView pads the root,
 * attaches the adapter and then asks the presenter for the square info. Either list answer goes
 * through showCount into TopicAdapter, which replaces the rows. The error and no-network answers
 * change only the tip text. A tapped row calls openTopic, which starts a deep-link intent.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.mvp.presenter.TopicSquarePresenter;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import app.topic.contract.TopicSquareContract;

/**
 * The topic square of the boutique tab (tag type 10): the square's topics, newest first; a topic
 * opens its page (opentopicdetail://app.example/{topicid}/{lastPage}, TopListActivity). The
 * argument "margrinTop" is the height of the tab bar above the page.
 */
public class PlazaFragment extends BaseMVPFragment<TopicSquarePresenter> implements TopicSquareContract.View2 {

    /**
     * A single tip line is shared by the loading, empty, failed and no-network states; only
     * showCount changes whether it is visible.
     */
    private TextView tipView;
    /**
     * Built with the fragment, so it already exists when initView attaches it to the list.
     */
    private final TopicAdapter adapter = new TopicAdapter();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_plaza;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        // The fragment uses no view model; its data comes through the presenter's callbacks.
        return null;
    }

    @Override
    public TopicSquarePresenter onCreatePresenter() {
        return new TopicSquarePresenter();
    }

    @Override
    protected void init(Bundle saveInstance) {
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // The top padding comes from the "margrinTop" argument and falls back to 0 when there are
        // no arguments or no such key. setPadding works in pixels, so the caller must pass pixels.
        mRootView.setPadding(0, bundle == null ? 0 : bundle.getInt("margrinTop", 0), 0, 0);
        tipView = findViewById(R.id.tv_plaza_tip);
        tipView.setText("加载中…");
        RecyclerView recyclerView = findViewById(R.id.rv_plaza);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The request goes out only after the adapter is attached, so an answer can fill the list
        // at once.
        mPresenter.requestSquareInfo();
    }

    /**
     * Replaces the rows and shows the tip only for a null or empty list. The empty-state text is
     * written even when the tip stays hidden.
     */
    private void showCount(List<TopicSquareBean> list) {
        adapter.setTopics(list);
        tipView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        tipView.setText("暂无话题");
    }

    /** Opens a topic's page through its deep link, as the other topic entries do. */
    final void openTopic(TopicSquareBean topic) {
        // The topic id and the page label make up the link path. Uri.encode percent-encodes the
        // non-ASCII label so it stays a single path segment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("opentopicdetail://app.example/"
                + topic.getTopicId() + "/" + Uri.encode("话题广场")));
        startActivity(intent);
    }

    @Override
    public void responseSquareInfo(List<TopicSquareBean> list) {
        // Both list answers go the same way; since setTopics replaces the rows, whichever arrives
        // last is what stays on screen.
        showCount(list);
    }

    @Override
    public void responseSquareError(String errorBody) {
        // Only the text changes; a tip already hidden by an earlier full list stays hidden.
        tipView.setText("加载失败");
    }

    @Override
    public void responseSquareList(List<TopicSquareBean> list) {
        showCount(list);
    }

    @Override
    public void responseSquareListError(String errorBody) {
        tipView.setText("加载失败");
    }

    @Override
    public void responseMoreSquareList(List<TopicSquareBean> list) {
    }

    @Override
    public void responseMoreSquareListError(String errorBody) {
    }

    @Override
    public void errorTopic(String body) {
    }

    @Override
    public void responseSquareInfoError(String errorBody) {
        tipView.setText("加载失败");
    }

    @Override
    public void restulTopicDetails(TopicDetailsBean topicPlazaBean) {
    }

    @Override
    public void resultCommentCount(int count) {
    }

    @Override
    public void noNetBack() {
        // As with the error answers, the tip's visibility is left as it is.
        tipView.setText("网络异常，请检查网络");
    }

    /**
     * The topics: name, text, category and comment count.
     */
    private final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own copy, so later changes to the caller's list do not show until
         * setTopics is called again.
         */
        private final List<TopicSquareBean> topics = new ArrayList<>();

        void setTopics(List<TopicSquareBean> list) {
            topics.clear();
            if (list != null) {
                topics.addAll(list);
            }
            // A whole-list refresh, because the old and new contents are never compared.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract; its child views are looked up on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_plaza_topic, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The info line joins the category and the count, for example category "X" with 12
            // comments gives "X · 12条讨论"; an empty category leaves just "12条讨论".
            TopicSquareBean topic = topics.get(position);
            View itemView = holder.itemView;
            ((TextView) itemView.findViewById(R.id.tv_plaza_topic_name)).setText("#" + topic.getTopicName() + "#");
            ((TextView) itemView.findViewById(R.id.tv_plaza_topic_content)).setText(topic.getTopicContent());
            ((TextView) itemView.findViewById(R.id.tv_plaza_topic_info)).setText((TextUtils.isEmpty(topic.getCateName())
                    ? "" : topic.getCateName() + " · ") + topic.getCommentCount() + "条讨论");
            // The listener is set again on every bind, so a recycled row opens the topic it shows
            // now.
            itemView.setOnClickListener(v -> openTopic(topic));
        }
    }
}
