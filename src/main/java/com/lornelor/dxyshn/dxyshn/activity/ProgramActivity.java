/*
 * Inflates activity_program in onCreate and leaves all other behaviour to BaseActivity. It
 * implements the click and seek-bar listener interfaces, but each callback takes no action.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ProgramListviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.FMVodProgramBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;

import java.util.List;
import java.util.Timer;

public class ProgramActivity extends BaseActivity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    ImageView imageView_back;
    TextView textView_content, textView_title;
    ListView listView;
    Timer time1;
    int time;
    AvatarImageView imageView_icon;
    SharePreferenceU preferences;
    SeekBar progressbar;
    SeekBar seekbar;
    ImageView imageView_pause, imageView_comment;
    int page = 0;
    List<FMVodProgramBean.Programs> list1;
    ProgramListviewAdapter programAdapter;
    LayerDrawable backgroundLayer, highlightLayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set right after super.onCreate, so its views exist before any lookup that
        // follows.
        setContentView(R.layout.activity_program);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
