package com.lornelor.dxyshn.dxyshn.activity;

/*
 * 听电视：电视频道的伴音。ListentoTvfragment在MyApp里设置的字段（target_id、名称、简介、封面、播放地址）
 * 与NetRadioFrag打开NetWorkPlaceActivity时相同，播放界面也相同，只是play_live为4。
 */
public class ListentoTvActivity extends NetWorkPlaceActivity {
}
