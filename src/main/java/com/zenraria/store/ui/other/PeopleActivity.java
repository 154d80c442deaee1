package com.zenraria.store.ui.other;

/**
 * 达人说页面，与FragmentActivity相同
 */
public class PeopleActivity extends FragmentActivity {
}
