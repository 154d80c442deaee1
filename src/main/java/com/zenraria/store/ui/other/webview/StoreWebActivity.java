package com.zenraria.store.ui.other.webview;

import com.zenraria.common.base.base.GenWebActivity;

/**
 * 应用内网页，extra url
 */
public class StoreWebActivity extends GenWebActivity {
}
