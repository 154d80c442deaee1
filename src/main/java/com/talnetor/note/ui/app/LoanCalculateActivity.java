/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a green
 * toolbar and status bar. initData starts the load. When the page finishes, the WebViewClient set
 * in initListener injects a script that defines hideEle, calls it to hide several page elements,
 * then waits 1.2 seconds before dismissing the loading window and showing the content. The loading
 * window is shown in initView, so the page stays covered until that delayed step runs.
 */
package com.talnetor.note.ui.app;

import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenraria.common.base.base.GenWebActivity;
import com.zenraria.common.constants.Res;
import com.zenraria.common.utils.StatusBarUtils;
import com.talnetor.note.R;

public class LoanCalculateActivity extends GenWebActivity {

    private String mUrl;

    @Override
    protected void initFirst() {
        super.initFirst();
        // Read here so that initData, which runs later, has the address to load.
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        super.initView();
        // The loading window and default view stay up until onPageFinished dismisses them.
        mLoadingWindow.showLoading();
        showDefaultView();

        mToolbar.setNavigationIcon(Res.getDrawable(R.drawable.icon_back_white));
        mToolbar.setBackgroundColor(Color.parseColor("#62ab00"));
        mToolbar.setTitleTextColor(Res.getColor(R.color.font_white));
        setTitle(Res.getStr(R.string.fangdaijsuanqi));

    }


    @Override
    protected void initStatusBar() {
        // Uses the same color string as the toolbar so the status bar and toolbar match.
        StatusBarUtils.setColor(this, Color.parseColor("#62ab00"));
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebView == null) {
                    return;
                }
                // The first call only defines hideEle in the page and the second call runs it, so
                // the two must stay in this order.
                mWebView.loadUrl(clearAdDivJs());
                mWebView.loadUrl("javascript:hideEle();");
                // Dismissal is posted to run 1000 + 200 = 1200 ms later on the thread that ran
                // onPageFinished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingWindow.dismiss();
                        showContentView();
                    }
                }, 1000 + 200);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mWebView.loadUrl(mUrl);
    }


    /**
     * 去除广告
     */
    public static String clearAdDivJs() {
        // Builds a javascript: URL whose body is only a function declaration. Each statement finds
        // one element by id or CSS selector and sets its display to none; if an element is absent,
        // the lookup returns null and that statement throws inside the page.
        String js = "javascript:";

        String hideEle = js;
        hideEle += "function hideEle(){";
        hideEle += " document.getElementById('backbarNode').style.display='none';";
        hideEle += " document.getElementById('xajk_down_dom').style.display='none';";
        hideEle += " document.querySelector('#resultLayer > p.help').style.display='none';";
        hideEle += " document.querySelector('body > div.floatlayer').style.display='none';";
        hideEle += "}";
        return hideEle;
    }

}
