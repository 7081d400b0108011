// Stand-in for the maker's base module (com.dqh.basemoudle): a Fragment running its setup hooks in order.
package com.dqh.basemoudle.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        initParmers(getArguments());
        onLazyLoad();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View view);

    public abstract void initParmers(Bundle args);

    protected abstract void onLazyLoad();
}
