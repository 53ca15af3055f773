/*
 * Adds optional data binding, a view model and a one-shot lazy load to the page lifecycle.
 * onCreateView inflates the root once. setBinddingView then binds the model when the subclass
 * supplies a binding variable, keeps the model and calls initData. The lazy load waits for two
 * signals that can arrive in either order: the view being created and the fragment becoming
 * visible to the user. onNewLazyLoadData fires once both have arrived, after which both flags
 * reset. onDestroy releases the stored view model.
 */
package com.cysanor.freebook.mvpbase.base;

import android.app.Activity;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.index.fragment.BaseMainPageFragment;
import com.common.util.LogUtil;
import com.cysanor.freebook.mvpbase.base.mvp.IView;
import com.cysanor.freebook.mvpbase.base.mvp.ViewHelper;

public abstract class BaseFragment extends BaseMainPageFragment implements IView {
    private static final String TAG = "BaseFragment";
    protected static final int BINDDING = 1;
    protected static final int NO_BINDDING = -1;
    /**
     * Set in onAttach before the superclass runs; setBinddingView casts it to Activity, so the
     * host must be an Activity when binding is on.
     */
    public Context mContext;
    private boolean hasVisible = false;//是否显示过
    protected BaseViewModel baseViewModel;
    private boolean isUIVisible;
    private boolean isPrepared;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation happens only while the root is null, so an existing root view is reused when
        // the view is created again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutID(), container, false);
        }

        // Runs on every onCreateView, so initData is called each time the view is created, before
        // the superclass returns its view.
        setBinddingView(getLayoutID(), getVariavle(), getBaseViewModel(), savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    public void errorData(String msg) {

    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void emptyData() {

    }


    @Override
    public void reload() {

    }

    @Override
    protected void initView() {
    }

    protected abstract void initData(Bundle saveInstance);


    /**
     * The default NO_BINDDING (-1) turns data binding off; a subclass returns its binding variable
     * id to have the view model set on the layout.
     */
    public int getVariavle() {
        return NO_BINDDING;
    }

    public abstract BaseViewModel getBaseViewModel();

    private void setBinddingView(@LayoutRes int layoutId, int variableId, BaseViewModel model, Bundle savedInstanceState) {
        if (variableId != NO_BINDDING) {
            DataBindingUtil.setContentView(((Activity) mContext), layoutId).setVariable(variableId, model);
        }
        this.baseViewModel = model;
        initData(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != baseViewModel)
            baseViewModel.destroy();
    }


    /**
     * 显示Loading框
     */
    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * 隐藏Loading框
     */
    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void dispose() {
        ViewHelper.dispose(this);
    }

    @Override
    protected String getPageId() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        lazyLoad();
        // The first call only records that a hint has arrived; each later call reports the change
        // through onHiddenChanged, so a hint of false becomes hidden = true.
        if (hasVisible) {
            onHiddenChanged(!isVisibleToUser);
        }
        hasVisible = true;
    }

    /**
     * Fires only when both flags are set, so whichever of onViewCreated or
     * setUserVisibleHint(true) comes second triggers the load, at most once per view creation.
     */
    private void lazyLoad() {
        if (isPrepared && isUIVisible) {
            //数据已经加载过了，就不再去加载啦
            onNewLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    protected void onNewLazyLoadData(){
        LogUtil.d(TAG,"onLazyLoadData");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }
}
