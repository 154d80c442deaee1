/*
 * Tests BaseActivity through FrameActivity, a small subclass whose initData counts its calls and
 * shows either an error view or the content, depending on a flag. One test checks the view tree
 * that the base builds: content, toolbar as action bar, and the loading overlay. It also checks
 * that the overlay leaves on dismiss. The other test shows the error view and checks that its
 * retry action reloads and then removes it.
 */
package com.zenraria.common.base.base;

import android.view.View;
import android.widget.TextView;

import com.zenraria.common.R;
import com.zenraria.common.base.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** 加载一次失败、重试后成功的页面 */
    public static class FrameActivity extends BaseActivity {
        /**
         * loads counts calls to initData, and fail chooses between showErrorView and
         * showContentView.
         */
        int loads;
        boolean fail;

        @Override
        protected int onCreateContentViewId() {
            return R.layout.act_web;
        }

        @Override
        protected void initView() {
            // 在 onCreate 中显示加载遮罩
            mLoadingWindow.showLoading();
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected void initData() {
            loads++;
            if (fail)
                showErrorView(2);
            else
                showContentView();
        }

        @Override
        protected void onTryClick() {
            // fail is cleared before initData is called again. Without that, the retry would show
            // the error view a second time.
            super.onTryClick();
            fail = false;
            initData();
        }
    }

    @Before
    public void setUp() {
        Config.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void frameShowsContentUnderToolbar() {
        FrameActivity act = Robolectric.buildActivity(FrameActivity.class).setup().get();
        View content = act.findViewById(R.id.webviewContainer);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNotNull(act.mToolbar);
        assertSame(act.mToolbar.getParent(), act.findViewById(R.id.rootView));
        assertNotNull(act.getSupportActionBar());
        // rootView: contentView、toolbar、加载遮罩
        assertEquals(3, act.mRootView.getChildCount());
        // dismiss is called twice, but the child count drops by only one, so a second dismiss must
        // not remove anything further.
        act.mLoadingWindow.dismiss();
        act.mLoadingWindow.dismiss();
        assertEquals(2, act.mRootView.getChildCount());
    }

    @Test
    public void errorViewRetryReloads() {
        // Only create() runs here, so onCreate's own initData is the first load. The direct call
        // below is the second load and the retry is the third, which is why loads must be 3.
        FrameActivity act = Robolectric.buildActivity(FrameActivity.class).create().get();
        act.fail = true;
        act.initData();
        View content = act.findViewById(R.id.webviewContainer);
        assertEquals(View.GONE, content.getVisibility());
        TextView retry = act.findViewById(R.id.view_error_tv_action);
        assertEquals(act.getString(R.string.error_chongxinjiazai), retry.getText().toString());

        retry.performClick();
        assertEquals(3, act.loads);
        assertEquals(View.VISIBLE, content.getVisibility());
        // After a successful reload, the error view must be gone from the hierarchy, not just
        // hidden.
        assertNull(act.findViewById(R.id.view_error_tv_action));
    }
}
