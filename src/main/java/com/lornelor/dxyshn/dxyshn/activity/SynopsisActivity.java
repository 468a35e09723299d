/*
 * Edits a text entry and sends it to subscribers through the default EventBus. The save label
 * posts an EventBusJJBean carrying the text when the box is not empty, and shows a toast
 * otherwise. The back image finishes the screen. intiview must run before intdata, because the
 * listeners are attached to the views it finds.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.EventBusJJBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;

import de.greenrobot.event.EventBus;

public class SynopsisActivity extends AppCompatActivity {

    EditText editText;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis);
        StatusBarUtils.setWindowStatusBarColor(this);
        intiview();
        intdata();
    }

    TextView textView;
    private void intdata() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of spaces is posted.
                if(editText.getText().toString().equals("")){
                    Toast.makeText(SynopsisActivity.this, "内容为空", Toast.LENGTH_SHORT).show();
                }else {
                    // Every subscriber registered on the default bus receives the bean. The screen
                    // stays open after posting, so another tap posts again.
                    EventBus.getDefault().post(new EventBusJJBean(editText.getText().toString()));
                }
            }
        });
    }

    private void intiview() {
        editText = (EditText) findViewById(R.id.edittext);
        imageView = (ImageView) findViewById(R.id.backimg);
        textView = (TextView) findViewById(R.id.save);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
