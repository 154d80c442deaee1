/*
 * Shows a first-launch consent dialog built around two tappable links that open the agreement and
 * policy pages in GenWebActivity. check returns at once: true means consent is already on record,
 * and false means the dialog has been shown. Callers should continue their startup only on true or
 * when onNext fires, because refusing finishes the activity. Consent is stored as an int flag
 * through SPUtils and survives restarts.
 */
package com.zenraria.common.base.pact;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenraria.common.R;
import com.zenraria.common.base.base.GenWebActivity;
import com.zenraria.common.dialog.DialogBuilder;
import com.zenraria.common.dialog.DialogButton;
import com.zenraria.common.sharepreferences.SPUtils;
import com.zenraria.store.urls.ApiUrls;

/**
 * Describe: 首次启动的用户协议与隐私政策；同意后记入 SP 并 onNext()，不同意关闭界面
 */
public class PactUtils {

    /**
     * Stores 1 once the user agrees; any other value, including the default 0, means not yet
     * agreed.
     */
    private static final String KEY = "common_pact_agree";

    private Activity mActivity;

    private Listener mListener;

    public PactUtils(Activity activity, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * 已同意返回 true；否则弹出协议框并返回 false
     */
    public boolean check() {
        if (SPUtils.getInt(KEY, 0) == 1)
            return true;
        // Does not wait for the user's choice; the outcome arrives later through onNext or the
        // activity finishing.
        show();
        return false;
    }

    private void show() {
        // Inflated with a null root because the view is handed to the dialog, not to a parent
        // layout.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pact, null);
        TextView tv = (TextView) view.findViewById(R.id.dialog_pact_tv_content);
        // The text is built in order: lead text, agreement link, joining word, policy link, tail
        // text. Each link span covers only the text that link() appends.
        SpannableStringBuilder sb = new SpannableStringBuilder(mActivity.getString(R.string.pact_neirong_qian));
        link(sb, mActivity.getString(R.string.pact_yonghuxieyi), ApiUrls.serviceAgreementUrl);
        sb.append(mActivity.getString(R.string.pact_he));
        link(sb, mActivity.getString(R.string.pact_yinsizhengce), ApiUrls.privacyUrl);
        sb.append(mActivity.getString(R.string.pact_neirong_hou));
        tv.setText(sb);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog dialog = new DialogBuilder(mActivity)
                .setTitle(mActivity.getString(R.string.pact_biaoti))
                .setContentView(view)
                .setLeftButton(new DialogButton(mActivity.getString(R.string.pact_butongyi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        // Refusing stores nothing, so the dialog appears again the next time check
                        // runs.
                        dialog.dismiss();
                        mActivity.finish();
                    }
                }))
                .setRightButton(new DialogButton(mActivity.getString(R.string.pact_tongyi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        // The flag is written before onNext, so the agreement is kept even if the
                        // caller's next step fails.
                        SPUtils.setInt(KEY, 1);
                        dialog.dismiss();
                        // With a null listener, agreeing only records the flag and closes the
                        // dialog.
                        if (mListener != null)
                            mListener.onNext();
                    }
                }))
                .build();
        // Back and outside taps cannot dismiss it, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The start offset is taken before appending, so the span covers just the new text;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside the link.
     */
    private void link(SpannableStringBuilder sb, String text, final String url) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, GenWebActivity.class);
                intent.putExtra("url", url);
                mActivity.startActivity(intent);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Called only after the agreement has been stored.
     */
    public interface Listener {
        void onNext();
    }
}
