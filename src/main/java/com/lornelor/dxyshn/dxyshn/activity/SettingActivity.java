/*
 * Gets the app-wide default SharedPreferences in onCreate for a settings screen; clickCommit only
 * opens an editor on them.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;

public class SettingActivity extends BaseActivity {
    EditText barcodeLengthGoodsView;
    EditText barcodeLengthGuideView;
    EditText debugView;
    EditText hostView;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before clickCommit, because pref stays null until this point.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    // 提交设置
    public void clickCommit(View view) {
        pref.edit();
    }
}
