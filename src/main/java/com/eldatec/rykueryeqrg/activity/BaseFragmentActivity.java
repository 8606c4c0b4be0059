package com.eldatec.rykueryeqrg.activity;

/**
 * 需要 Fragment 的界面的基类，与 BaseActivity 相同
 */
public class BaseFragmentActivity extends BaseActivity {
}
