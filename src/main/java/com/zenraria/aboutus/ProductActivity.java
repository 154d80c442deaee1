/*
 * Lists products fetched from a server. initView binds an adapter to an empty list. initData posts
 * a request with a "tag" parameter, and a response goes through parseProducts, which reads the
 * "page" array, refills the same list in place and refreshes the adapter. Tapping a row opens its
 * download URL with ACTION_VIEW.
 */
package com.zenraria.aboutus;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenraria.aboutus.api.CompanyUrls;
import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView productList;

    ProductAdapter adapter;
    List<ProductBean> products;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.act_product;
    }

    @Override
    protected void initView() {
        showContentView();
        productList = (ListView) findViewById(R.id.act_product_lv);

        setTitle(Res.getStr(R.string.canpingzhongin));

        // The adapter holds this exact list instance, so later updates must change its contents
        // rather than assign a new list.
        products = new ArrayList<>();
        adapter = new ProductAdapter(products, this);
        productList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        productList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("tag", "");
        HttpOptions.url(CompanyUrls.PRODUCT_LIST_URL).params(params).post(new HttpCallBack() {
            // Failures are ignored, so the list stays as it was (empty on first load) with no
            // message.
            @Override
            public void onFailure(int errorCode) {

            }

            @Override
            public void onResponse(HttpResult result) {
                parseProducts(result.getData());
            }
        });
    }

    private void parseProducts(String result) {
        // Pulls the "page" array out as JSON text, then maps each element to a ProductBean.
        String json = JSONUtils.getArray(result, "page");
        List<ProductBean> productBeans = JSONUtils.jsonToList(json, ProductBean[].class);
        // Clearing before addAll replaces the contents instead of appending, so a repeated load
        // does not duplicate rows.
        products.clear();
        products.addAll(productBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes products directly because the adapter is backed by the same
        // list.
        String downloadUrl = products.get(position).getDownload_url();
        // Rows whose URL is null or empty do nothing when tapped.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        startActivity(intent);

    }
}
