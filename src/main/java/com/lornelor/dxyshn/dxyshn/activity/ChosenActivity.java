/*
 * Shows the page_chosen layout on top of BaseActivity, whose lifecycle methods are only passed
 * through to the superclass here.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;

public class ChosenActivity extends BaseActivity {
    SharedPreferences pref;
    TextView signedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_chosen);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
