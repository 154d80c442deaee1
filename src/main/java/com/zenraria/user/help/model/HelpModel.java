/*
 * Data source for help entries: loadHelp posts a category to the help-list endpoint and hands the
 * raw response to the caller's callback, keeping no state of its own.
 */
package com.zenraria.user.help.model;

import com.zenraria.common.base.mvp.BaseModel;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.user.api.UserApi;
import com.zenraria.user.help.contract.HelpContract.HelpDataSource;
import com.zenraria.user.help.contract.HelpContract.HelpView;

public class HelpModel extends BaseModel<HelpView> implements HelpDataSource{
    public HelpModel(HelpView presenterView) {
        super(presenterView);
    }

    @Override
    public void loadHelp(String category, HttpCallBack callBack) {
        // The category goes out as the position parameter, and tagging with this model lets the
        // request be cancelled by that tag.
        HttpOptions
                .url(UserApi.HELP_LIST)
                .params("position", category)
                .tag(this)
                .post(callBack);
    }
}
