/*
 * Base for fragments that build their view with setLayout, which inflates the layout, binds
 * ButterKnife fields, then calls the subclass's init.
 */
package com.talnetor.note.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * 记账页面 Fragment 基类：setLayout 加载布局、绑定控件，然后 init()。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected void setLayout(int layoutRes) {
        rootView = LayoutInflater.from(getActivity()).inflate(layoutRes, null);
        ButterKnife.bind(this, rootView);
        // init runs after binding so bound fields are already set.
        init();
    }

    protected abstract void init();

    protected View find(int id) {
        // Only valid after setLayout, since rootView is null before it.
        return rootView.findViewById(id);
    }

    public void startAct(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroy() {
        // Subclasses registered with EventBus are unregistered here before the fragment is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
