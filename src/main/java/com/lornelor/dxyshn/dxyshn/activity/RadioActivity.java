/*
 * Hosts five radio pages in a ViewPager under a row of five tab containers and keeps the tab
 * highlight in step with the page on screen. Each tab has a label and a bar TextView. listtext and
 * linlist hold them in the same order as the fragment list, so one index names a page, its label
 * and its bar. A tab tap highlights the tab and jumps the pager without animation, while a swipe
 * is caught by the page-change listener once the pager starts settling. highlightTab is the only
 * method that paints the tabs, and onCreate must fill all three lists before its first call.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MainViewPagerAdapter;
import com.lornelor.dxyshn.dxyshn.m_vradio.CNRRadioFrag;
import com.lornelor.dxyshn.dxyshn.m_vradio.HnRadioFrag;
import com.lornelor.dxyshn.dxyshn.m_vradio.ListentoTvfragment;
import com.lornelor.dxyshn.dxyshn.m_vradio.NetRadioFrag;
import com.lornelor.dxyshn.dxyshn.m_vradio.PlaceRadioFrag;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播电台
 */

public class RadioActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Clickable tab containers; onClick maps each one's view id to a page index.
     */
    LinearLayout linearLayout_01, linearLayout_02, linearLayout_03, linearLayout_04,linearLayout_05;
    List<Fragment> list;
    ViewPager viewPager;
    /**
     * Labels and bars for the five tabs; after onCreate they are reached by index through listtext
     * and linlist, not by name.
     */
    TextView textView01, textView02, textView03, textView04, textView05, textView06,textView07
            ,textView08,textView09,textView10;
    /**
     * Tab labels in page order: 0 hot_textview, 1 listen_text, 2 new_textview, 3 cnr_text, 4
     * hot_text.
     */
    List<TextView> listtext;
    List<TextView> back_text;
    /**
     * Tab bars, index-aligned with listtext; highlightTab reads both lists with the same index, so
     * they and the fragment list must stay the same length.
     */
    List<TextView> linlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        StatusBarUtils.setWindowStatusBarColor(this);
        viewPager = (ViewPager) findViewById(R.id.radio_viewpager);
        linearLayout_01 = (LinearLayout) findViewById(R.id.henan_radio);
        linearLayout_02 = (LinearLayout) findViewById(R.id.network_radio);
        linearLayout_03 = (LinearLayout) findViewById(R.id.place_radio);
        linearLayout_04 = (LinearLayout) findViewById(R.id.cnr_radio);
        linearLayout_05 = (LinearLayout) findViewById(R.id.listen_radio);
        textView01 = (TextView) findViewById(R.id.hot_textview);
        textView02 = (TextView) findViewById(R.id.new_textview);
        textView03 = (TextView) findViewById(R.id.hot_text);
        textView04 = (TextView) findViewById(R.id.hot_textview_back);
        textView05 = (TextView) findViewById(R.id.new_textview_back);
        textView06 = (TextView) findViewById(R.id.hot_text_back);
        textView07 = (TextView) findViewById(R.id.cnr_text);
        textView08 = (TextView) findViewById(R.id.cnr_text_back);
        textView09 = (TextView) findViewById(R.id.listen_text);
        textView10 = (TextView) findViewById(R.id.listen_text_back);
        linearLayout_01.setOnClickListener(this);
        linearLayout_02.setOnClickListener(this);
        linearLayout_03.setOnClickListener(this);
        linearLayout_04.setOnClickListener(this);
        linearLayout_05.setOnClickListener(this);
        findViewById(R.id.backimg).setOnClickListener(this);
        // The add order below, not the field numbering, sets each tab's index: textView09 is index
        // 1 because the listen page is second in the pager.
        listtext = new ArrayList<>();
        linlist = new ArrayList<>();
        listtext.add(textView01);
        listtext.add(textView09);
        listtext.add(textView02);
        listtext.add(textView07);
        listtext.add(textView03);
        linlist.add(textView04);
        linlist.add(textView10);
        linlist.add(textView05);
        linlist.add(textView08);
        linlist.add(textView06);
        list = new ArrayList<>();
        HnRadioFrag hnRadioFrag = new HnRadioFrag();
        NetRadioFrag wqFrag = new NetRadioFrag();
        PlaceRadioFrag zxFrag = new PlaceRadioFrag();
        CNRRadioFrag cnrRadioFrag = new CNRRadioFrag();
        ListentoTvfragment listentoTvfragment = new ListentoTvfragment();
        // Page order here defines the indexes used by onClick and highlightTab.
        list.add(hnRadioFrag);
        list.add(listentoTvfragment);
        list.add(wqFrag);
        list.add(cnrRadioFrag);
        list.add(zxFrag);
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        intonviewpager();
        // The listener only reacts to scroll-state changes, so the first tab is painted here by
        // hand before page 0 is shown.
        highlightTab(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Registers the listener that updates the tabs after a swipe; the scroll and selection
     * callbacks are left empty.
     */
    private void intonviewpager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Repaints only when the pager enters the settling state, using whatever page it
                // reports as current at that moment.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    highlightTab(viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case highlights first and then jumps with smoothScroll set to false; the jump is
        // not animated, so the tab is painted here rather than left to the listener.
        switch (v.getId()) {
            case R.id.henan_radio:
                highlightTab(0);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.listen_radio:
                highlightTab(1);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.network_radio:
                highlightTab(2);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.cnr_radio:
                highlightTab(3);
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.place_radio:
                highlightTab(4);
                viewPager.setCurrentItem(4, false);
                break;
            // The back image shares this listener and closes the activity.
            case R.id.backimg:
                finish();
                break;

        }
    }

    /**
     * Paints tab k as selected and every other tab as plain, looping over list.size() entries.
     * Example: k = 3 gives cnr_text red text and cnr_text_back a red background, while the other
     * four labels turn grey and their bars white. A k outside 0 to 4 leaves all tabs plain.
     */
    private void highlightTab(int k) {
        for (int i = 0; i < list.size(); i++) {
            if (k == i) {
                linlist.get(i).setBackgroundColor(Color.parseColor("#CC0000"));
                listtext.get(i).setTextColor(Color.parseColor("#CC0000"));
            } else if (k != i) {
                linlist.get(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
                listtext.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
