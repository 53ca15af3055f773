package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.ixneren.mvp.presenter.TopicSquarePresenter;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.sellaro.iaashow.R;

import java.util.List;

import app.topic.contract.TopicSquareContract;

/**
 * The topic square of the boutique tab (tag type 10). It asks the presenter for the square's
 * topics and tells how many there are, or that none could be loaded. The argument "margrinTop" is
 * the height of the tab bar above the page.
 */
public class PlazaFragment extends BaseMVPFragment<TopicSquarePresenter> implements TopicSquareContract.View2 {

    private TextView tipView;

    @Override
    protected int getLayoutID() {
        return R.layout.wgt_empty_view;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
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
        mRootView.setPadding(0, bundle == null ? 0 : bundle.getInt("margrinTop", 0), 0, 0);
        tipView = findViewById(R.id.empty_view_tip);
        tipView.setText("加载中…");
        mPresenter.requestSquareInfo();
    }

    private void showCount(List<TopicSquareBean> list) {
        tipView.setText(list == null || list.isEmpty() ? "暂无话题" : "共" + list.size() + "个话题");
    }

    @Override
    public void responseSquareInfo(List<TopicSquareBean> list) {
        showCount(list);
    }

    @Override
    public void responseSquareError(String errorBody) {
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
        tipView.setText("网络异常，请检查网络");
    }
}
