/*
 * Declares a marker view interface and a data source that loads one page of coin records.
 */
package com.zenraria.user.income_detail.contract;

import com.zenraria.common.network.HttpCallBack;

public interface IncomeDetailContract {
    interface IncomeDetailView {
    }

    interface IncomeDetailDataSource {
        void loadRecords(int currentPage, int pageSize, HttpCallBack callBack);
    }
}
