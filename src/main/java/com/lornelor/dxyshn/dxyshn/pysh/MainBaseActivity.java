/*
 * Activity base that adds a toast(msg) shortcut, which passes this activity and the message to
 * AlertUtils.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;

public class MainBaseActivity extends BaseActivity {

    protected void toast(String msg) {
        AlertUtils.toast(this, msg);
    }
}
