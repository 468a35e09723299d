/*
 * Shows the activity_changeinformation layout and adds no behavior beyond the AppCompatActivity
 * defaults.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornelor.dxyshn.dxyshn.R;

public class ChangeinformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeinformation);
    }
}
