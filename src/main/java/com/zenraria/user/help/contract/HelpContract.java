/*
 * Declares a marker view interface and a data source that loads help by category.
 */
package com.zenraria.user.help.contract;

import com.zenraria.common.network.HttpCallBack;

public interface HelpContract {
    interface HelpView {
    }

    interface HelpDataSource {
        void loadHelp(String category, HttpCallBack callBack);
    }
}
