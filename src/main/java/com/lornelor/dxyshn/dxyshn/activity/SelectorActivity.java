/*
 * Declares an activity that takes all of its behavior from BaseActivity.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;

public class SelectorActivity extends BaseActivity {
}
