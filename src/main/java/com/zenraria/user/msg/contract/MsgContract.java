/*
 * Declares an empty message view and a data source that pages messages and updates one message's
 * status, both answering through HttpCallBack.
 */
package com.zenraria.user.msg.contract;

import com.zenraria.common.network.HttpCallBack;

public interface MsgContract {
    interface MsgView {
    }

    interface MsgDataSource {
        void loadMessages(int type, int currPage, int pageSize, HttpCallBack callBack);

        void updateStatus(int messageId, int status, HttpCallBack callBack);
    }
}
