package com.zenraria.common.base.mvp;

/**
 * Describe: MVP 的 Model，持有调用方（presenter 或 view）
 */
public abstract class BaseModel<P> {

    protected P mOwner;

    public BaseModel(P owner) {
        mOwner = owner;
    }
}
