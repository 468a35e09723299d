/*
 * Shows the activity_weel_view layout on creation; the declared PickerView and string list fields
 * are not assigned in onCreate.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.personview.PickerView;

import java.util.List;

public class WeelViewActivity extends AppCompatActivity {
    private PickerView pickerView;
    private List<String> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_view);

    }
}
