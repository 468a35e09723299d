/*
 * Gives this package a BaseActivity name that inherits everything unchanged from the app-wide
 * BaseActivity.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

public class BaseActivity extends com.lornelor.dxyshn.dxyshn.BaseActivity {
}
