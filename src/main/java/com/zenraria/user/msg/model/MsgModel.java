/*
 * Data source for the message screen. loadMessages requests one page of messages of a given type,
 * and updateStatus sets the status of one message. Both post to their endpoint and hand the
 * response to the caller's callback.
 */
package com.zenraria.user.msg.model;

import com.zenraria.common.base.mvp.BaseModel;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.user.api.UserApi;
import com.zenraria.user.msg.contract.MsgContract.MsgDataSource;
import com.zenraria.user.msg.contract.MsgContract.MsgView;

public class MsgModel extends BaseModel<MsgView> implements MsgDataSource {
    public MsgModel(MsgView msgView) {
        super(msgView);
    }

    @Override
    public void loadMessages(int type, int currPage, int pageSize, HttpCallBack callBack) {
        HttpOptions
                .url(UserApi.MESSAGE_LIST)
                .params("type", type + "")
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .tag(this)
                .post(callBack);
    }

    @Override
    public void updateStatus(int messageId, int status, HttpCallBack callBack) {
        // Ids and status are sent as decimal strings, so message 7 with status 1 sends message_id
        // "7" and status "1". Both requests are tagged with this model so they can be cancelled.
        HttpOptions
                .url(UserApi.MESSAGE_STATUS)
                .params("message_id", messageId + "")
                .params("status", status + "")
                .tag(this)
                .post(callBack);
    }
}
