/*
 * Data source for the income record list: loadRecords posts a request for one page to the
 * income-detail endpoint and passes the response to the caller's callback.
 */
package com.zenraria.user.income_detail.model;

import com.zenraria.common.base.mvp.BaseModel;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.user.api.UserApi;
import com.zenraria.user.income_detail.contract.IncomeDetailContract.IncomeDetailDataSource;
import com.zenraria.user.income_detail.contract.IncomeDetailContract.IncomeDetailView;

public class IncomeDetailModel extends BaseModel<IncomeDetailView> implements IncomeDetailDataSource{
    public IncomeDetailModel(IncomeDetailView incomeDetailView) {
        super(incomeDetailView);
    }

    @Override
    public void loadRecords(int currentPage, int pageSize, HttpCallBack callBack) {
        // Numbers are sent as decimal strings, so page 2 of size 20 sends currPage "2" and
        // pageSize "20". The tag lets these requests be cancelled by this model.
        HttpOptions
                .url(UserApi.INCOME_DETAIL)
                .params("currPage", currentPage + "")
                .params("pageSize", pageSize + "")
                .tag(this)
                .post(callBack);
    }
}
