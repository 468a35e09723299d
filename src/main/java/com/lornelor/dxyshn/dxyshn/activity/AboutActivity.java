/*
 * Adds nothing to BaseActivity; all behavior comes from that base class.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;

public class AboutActivity extends BaseActivity {
}
