/*
 * Shows five radio pages in a ViewPager under a row of five tabs. Each tab is a clickable
 * LinearLayout with a label TextView and an underline TextView. The pages, the onClick cases and
 * the two lists listtext and linlist all share one index order, which lets highlightTab(i) colour
 * tab i. A tap jumps straight to its page; a swipe updates the highlight once the pager starts
 * settling. The inflated view is cached, so later onCreateView calls reuse it along with its
 * pages.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MainViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视听-广播：RadioActivity的五个电台页签的fragment形式
 */
public class RadioFrag extends Fragment implements View.OnClickListener {
    /**
     * Inflated once; after that onCreateView only detaches and returns it.
     */
    View view;
    LinearLayout linearLayout_01, linearLayout_02, linearLayout_03, linearLayout_04, linearLayout_05;
    List<Fragment> list;
    ViewPager viewPager;
    TextView textView01, textView02, textView03, textView04, textView05, textView06, textView07
            , textView08, textView09, textView10;
    /**
     * Tab labels indexed by page position.
     */
    List<TextView> listtext;
    /**
     * Tab underlines, in the same order as listtext.
     */
    List<TextView> linlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches the cached view from its previous container, because a view cannot be added to
        // a second parent.
        if (view != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.radiofrag_layout, null);
        iniview();
        return view;
    }

    private void iniview() {
        viewPager = (ViewPager) view.findViewById(R.id.radio_viewpager);
        linearLayout_01 = (LinearLayout) view.findViewById(R.id.henan_radio);
        linearLayout_02 = (LinearLayout) view.findViewById(R.id.network_radio);
        linearLayout_03 = (LinearLayout) view.findViewById(R.id.place_radio);
        linearLayout_04 = (LinearLayout) view.findViewById(R.id.cnr_radio);
        linearLayout_05 = (LinearLayout) view.findViewById(R.id.listen_radio);
        textView01 = (TextView) view.findViewById(R.id.hot_textview);
        textView02 = (TextView) view.findViewById(R.id.new_textview);
        textView03 = (TextView) view.findViewById(R.id.hot_text);
        textView04 = (TextView) view.findViewById(R.id.hot_textview_back);
        textView05 = (TextView) view.findViewById(R.id.new_textview_back);
        textView06 = (TextView) view.findViewById(R.id.hot_text_back);
        textView07 = (TextView) view.findViewById(R.id.cnr_text);
        textView08 = (TextView) view.findViewById(R.id.cnr_text_back);
        textView09 = (TextView) view.findViewById(R.id.listen_text);
        textView10 = (TextView) view.findViewById(R.id.listen_text_back);
        linearLayout_01.setOnClickListener(this);
        linearLayout_02.setOnClickListener(this);
        linearLayout_03.setOnClickListener(this);
        linearLayout_04.setOnClickListener(this);
        linearLayout_05.setOnClickListener(this);
        // Same index order as RadioActivity: 0 Henan, 1 listen, 2 network, 3 CNR, 4 place.
        listtext = new ArrayList<>();
        linlist = new ArrayList<>();
        // The layout ids do not follow page order, so the views are added by hand. Index 1 is
        // listen_text and index 4 is hot_text, matching the listen_radio and place_radio cases in
        // onClick.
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
        // The order of pages must match the listtext/linlist indices and the onClick cases;
        // reordering one means reordering all three.
        list = new ArrayList<>();
        list.add(new HnRadioFrag());
        list.add(new ListentoTvfragment());
        list.add(new NetRadioFrag());
        list.add(new CNRRadioFrag());
        list.add(new PlaceRadioFrag());
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), list));
        intonviewpager();
        highlightTab(0);
        viewPager.setCurrentItem(0);
    }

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
                // A swipe that is let go moves into SETTLING, and by then getCurrentItem already
                // gives the target page, so the highlight changes before the animation ends. A
                // drag that snaps back also settles, and simply highlights the same page again.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    highlightTab(viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem(i, false) jumps with no animation, so no settling state follows, and each
        // case sets the highlight itself.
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
        }
    }

    /**
     * 选中的页签文字和下划线为红色，其余恢复灰色文字、白色下划线
     */
    private void highlightTab(int k) {
        // Loops over the page count, so listtext and linlist must hold at least as many views as
        // there are pages.
        for (int i = 0; i < list.size(); i++) {
            if (k == i) {
                linlist.get(i).setBackgroundColor(Color.parseColor("#CC0000"));
                listtext.get(i).setTextColor(Color.parseColor("#CC0000"));
            } else {
                linlist.get(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
                listtext.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
