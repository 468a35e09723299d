/*
 * Shows the activity_new_dpzj layout as a static screen; onCreate only inflates it and wires no
 * views, data or listeners.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornelor.dxyshn.dxyshn.R;

/*
* 大盘专家
* */
public class NewDPZJActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dpzj);
    }
}
