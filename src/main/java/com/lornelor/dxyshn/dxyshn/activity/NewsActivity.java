/*
 * Shows the page_news layout on top of BaseActivity; onResume only defers to the superclass and
 * adds no behaviour of its own.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;

public class NewsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_news);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
