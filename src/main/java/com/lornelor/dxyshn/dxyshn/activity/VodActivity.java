/*
 * Declares an activity that inherits all of its behaviour from BaseActivity.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;

public class VodActivity extends BaseActivity {

}
