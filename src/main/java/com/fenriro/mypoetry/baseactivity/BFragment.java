package com.fenriro.mypoetry.baseactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that runs a fixed setup sequence when its view is created. It forwards visibility
 * changes to onPageVisible, onPageInVisible and onLazyLoad, which runs once per created view.
 */
public abstract class BFragment extends Fragment {
    protected boolean isLazyLoaded = false;
    /**
     * 持有引用的context
     */
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initParmers and initViews, so those hooks can use the bound
        // views. getArguments() is null when no arguments were set.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViewId(view);
        initBindViewId(view);
        initParmers(getArguments());
        initViews();
        isPrepared = true;
        // onLazyLoad runs here, once per created view. A visible hint before the view exists, or
        // a later one, loads nothing more.
        lazyLoad();
        return view;
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化ViewId
     */
    protected void initBindViewId(View view) {

    }

    /**
     * 绑定viewid
     */
    protected abstract void bindViewId(View view);

    /**
     * 初始化参数
     */
    public abstract void initParmers(Bundle arguments);

    /**
     * 初始化界面
     */
    public void initViews() {
    }


    private boolean isPrepared = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPageVisible();
            lazyLoad();
        } else {
            onPageInVisible();
        }
    }

    public void onPageVisible() {
    }

    public void onPageInVisible() {
    }

    private void lazyLoad() {
        if (isPrepared && !isLazyLoaded) {
            isLazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are cleared so a recreated view starts from the unprepared state.
        isLazyLoaded = false;
        isPrepared = false;
    }


    /**
     * 加载数据
     */
    protected abstract void onLazyLoad();

    /**
     * 显示进度框
     */
    protected void showFirstLoading() {
    }

    /**
     * 停止刷新相关
     */
    protected void stopLoad() {
    }

    /**
     * 数据加载完成后调用
     */
    protected void onLazyLoadFinish() {

    }
}
