/*
 * Admin settings screen for two server config values, is_store and withdraw_amount, both sent with
 * the product id from Res.getMetaInt. initData fetches the two values. is_store drives the
 * selected state of the store view, and withdraw_amount is kept as a comma-separated string for
 * the edit dialog. Tapping the store view sends the opposite of its current state, and the dialog
 * sends four joined amounts. Each update goes through updateConfig, which reruns initData on
 * success so the screen shows what the server stored. Load or update failures switch to the error
 * view, whose retry reruns initData.
 */
package com.zenraria.manage;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenraria.common.base.base.BaseActivity;
import com.zenraria.common.constants.HttpConstants;
import com.zenraria.common.constants.Res;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.network.HttpCallBack;
import com.zenraria.common.network.HttpOptions;
import com.zenraria.common.network.HttpResult;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.ToastUtils;
import com.zenraria.manage.constants.ManageHttpConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */
public class SystemSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvStore;
    /**
     * This holds the raw is_store string from the last load; only the exact text "true" counts as
     * on.
     */
    private String is_store;
    /**
     * This holds the comma-separated amounts from the last load. It is an empty string when the
     * key is absent and null until a load succeeds.
     */
    private String withdraw_amount;

    @Override
    protected int onCreateContentViewId() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void initView() {
        setTitle(Res.getStr(R.string.xitongshezhi));

        mTvStore = (TextView) findViewById(R.id.act_systemset_tv_store);
    }

    @Override
    protected void initListener() {
        addClickListener(this, R.id.act_systemset_tv_store);
        addClickListener(this, R.id.act_systemset_tv_withdraw);
    }

    @Override
    protected void initData() {
        // The keys parameter asks for both config values in one call.
        HttpOptions.url(HttpConstants.CONFIG_URL)
                .params("keys", "is_store,withdraw_amount")
                .params("product_id", Res.getMetaInt("product")+"")
                .post(new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                if (!result.isSuccess()) {
                    showErrorView();
                    return;
                }
                showContentView();
                String data = result.getData();
                is_store = JSONUtils.getString(data, "is_store", "");
                withdraw_amount = JSONUtils.getString(data, "withdraw_amount", "");
                // Any other value, including the empty default, leaves the store view unselected.
                if ("true".equals(is_store)) {
                    mTvStore.setSelected(true);
                }else{
                    mTvStore.setSelected(false);

                }
            }

            @Override
            public void onFailure(int code) {
                showErrorView();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.act_systemset_tv_store) {
            // The sent value is the inverse of the current selection. The view itself only changes
            // after updateConfig succeeds and the reload sets it.
            updateConfig("is_store", mTvStore.isSelected() ? "false" : "true");
        }

        if (v.getId() == R.id.act_systemset_tv_withdraw) {

            showEditDialog();

        }

    }

    private void showEditDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_amount, null);
        final List<EditText> editTexts = new ArrayList<>();
        editTexts.add((EditText) view.findViewById(R.id.dialog_et_1));
        editTexts.add((EditText) view.findViewById(R.id.dialog_et_2));
        editTexts.add((EditText) view.findViewById(R.id.dialog_et_3));
        editTexts.add((EditText) view.findViewById(R.id.dialog_et_4));
        // split drops trailing empty strings, so "10,20,," yields two parts. The loop stops at
        // whichever runs out first, the four fields or the parts, and leaves any remaining fields
        // as inflated.
        String[] split = withdraw_amount.split(",");
        for (int i = 0; i <editTexts.size() && i < split.length; i++) {

            editTexts.get(i).setText(split[i]);
        }
        // After build, FLAG_ALT_FOCUSABLE_IM is cleared on the dialog's window so the soft
        // keyboard can open for the EditTexts inside it.
        new DialogBuilder(this)
                .setContentView(view)
                .setLeftButton(new DialogButton("取消", new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                       dialog.dismiss();
                    }
                })).setRightButton(new DialogButton("修改", new DialogBuilder.OnClickListener() {
            @Override
            public void onClick(AlertDialog dialog, int which) {
                dialog.dismiss();
                // All four fields are joined in order with commas, blank ones included. For
                // example, 10, 20, blank and 100 become "10,20,,100", which keeps each amount in
                // the same position as the prefill split.
                String value="";
                for (int i = 0; i < editTexts.size(); i++) {
                    value+=editTexts.get(i).getText();
                    if (i!=editTexts.size()-1){
                        value+=",";
                    }
                }
                updateConfig("withdraw_amount", value);
            }
        })).build().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


    }


    /**
     * Sends one key/value pair tagged with this activity and shows the server message either way.
     * On success initData reloads both values instead of applying the change locally.
     */
    private void updateConfig(String key, String value) {
        mLoadingWindow.showLoading();
        HttpOptions.url(ManageHttpConstants.UPDATE_CONFIG)
                .params("key", key)
                .params("value", value)
                .tag(this)
                .params("product_id", Res.getMetaInt("product")+"")
                .post(new HttpCallBack() {
            @Override
            public void onResponse(HttpResult result) {
                mLoadingWindow.dismiss();
                ToastUtils.show(result.getMsg());
                if (result.isSuccess()) {
                    initData();
                }
            }

            @Override
            public void onFailure(int code) {
                mLoadingWindow.dismiss();
                // A failed update swaps in the error view, and retrying from it reloads the
                // config.
                showErrorView();
            }
        });
    }


    @Override
    protected void onTryClick() {
        super.onTryClick();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this activity before teardown; updateConfig sets that tag.
        HttpOptions.cancel(this);
        super.onDestroy();
    }

}
