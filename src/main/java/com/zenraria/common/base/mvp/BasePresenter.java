package com.zenraria.common.base.mvp;

/**
 * Describe: MVP 的 Presenter，mModel 由子类创建
 */
public abstract class BasePresenter<M, V> {

    protected V mView;

    protected M mModel;

    public BasePresenter(V view) {
        mView = view;
    }
}
