/*
 * Builds a seven-page ViewPager with a tab strip above it, in a horizontal scroll view, where each
 * tab has a label and an underline view. The labels and underlines are kept in two lists in page
 * order, and selectTab colors the entry at the chosen index and resets the others. Taps on a tab
 * container and swipes that settle both select a tab; swipes also scroll the strip so the last two
 * tabs come into view. The view is rebuilt on each onCreateView.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.pysh.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DPlayerFragment extends Fragment implements View.OnClickListener {
    View view;
    ViewPager viewPager;
    List<Fragment> list;
    TextView textView_01, textView_02, textView_03, textView_04, textView_05, textView_06, textView_07, textView_08, textView_09, textView_10, textView_11,
            textView_12, quyi_textview, quyi_textview_back;
    /**
     * Tab labels, indexed by page number; entry 5 is the quyi label and entry 6 the zubo label, to
     * match the page order.
     */
    List<TextView> textlist_02;
    /**
     * Underline views in the same page order as textlist_02.
     */
    List<TextView> linlist;
    LinearLayout linearlayout_01, linearlayout_02, linearlayout_03, linearlayout_04, linearlayout_05, linearlayout_06, linearlayout_07;
    HorizontalScrollView horisc_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dplayerfragment_layout, null);
        viewPager = view.findViewById(R.id.pager);
        // intview must run first, because selectTab reads both tab lists.
        intview();
        list = new ArrayList<>();

        AnchorFragment anchorFragment = new AnchorFragment();
        XWFragment xwFragment = new XWFragment();
        YYFragment yyFragment = new YYFragment();
        WXFragment wxFragment = new WXFragment();
        ZYFragment zyFragment = new ZYFragment();
        QYFragment qyFragment = new QYFragment();
        QtFragment qtFragment = new QtFragment();

        // The order of these adds sets the page indices 0 to 6 that the tab lists and click
        // handler rely on.
        list.add(anchorFragment);
        list.add(xwFragment);
        list.add(yyFragment);
        list.add(wxFragment);
        list.add(zyFragment);
        list.add(qyFragment);
        list.add(qtFragment);
        // selectTab loops over list.size(), so all seven pages are added first, and each tab list
        // must hold at least seven entries.
        selectTab(0);
        viewPager.setAdapter(new DPViewpagerAdapter(getChildFragmentManager(), list));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // The tag records whether the strip has been scrolled: page 5 scrolls it 60dp
                    // and page 6 scrolls it 120dp, setting the tag to 1. Page 0 scrolls back to 0
                    // only when the tag is 1, and pages 1 to 4 leave it where it is.
                    if (viewPager.getCurrentItem() == 5) {
                        horisc_layout.smoothScrollTo(UIUtils.dp2px(60), 0);
                        horisc_layout.setTag(1);
                    } else if (viewPager.getCurrentItem() == 0 && (int) horisc_layout.getTag() == 1) {
                        horisc_layout.smoothScrollTo(0, 0);
                        horisc_layout.setTag(0);
                    } else if (viewPager.getCurrentItem() == 6) {
                        horisc_layout.smoothScrollTo(UIUtils.dp2px(120), 0);
                        horisc_layout.setTag(1);
                    }
                    selectTab(viewPager.getCurrentItem());
                }
            }
        });
        return view;
    }

    private void intview() {
        textView_01 = view.findViewById(R.id.hot_textview);
        textView_02 = view.findViewById(R.id.new_textview);
        textView_03 = view.findViewById(R.id.hot_text);
        textView_04 = view.findViewById(R.id.variety_textview);
        textView_05 = view.findViewById(R.id.qita_textview);

        textView_06 = view.findViewById(R.id.hot_textview_back);
        textView_07 = view.findViewById(R.id.new_textview_back);
        textView_08 = view.findViewById(R.id.hot_text_back);
        textView_09 = view.findViewById(R.id.variety_textview_back);
        textView_10 = view.findViewById(R.id.qita_textview_back);
        textView_11 = view.findViewById(R.id.zubo_textview);
        textView_12 = view.findViewById(R.id.zubo_textview_back);
        quyi_textview_back = view.findViewById(R.id.quyi_textview_back);
        quyi_textview = view.findViewById(R.id.quyi_textview);

        linearlayout_01 = view.findViewById(R.id.henan_radio);
        linearlayout_02 = view.findViewById(R.id.network_radio);
        linearlayout_03 = view.findViewById(R.id.place_radio);
        linearlayout_04 = view.findViewById(R.id.variety);
        linearlayout_05 = view.findViewById(R.id.qita);
        linearlayout_06 = view.findViewById(R.id.zubo);
        linearlayout_07 = view.findViewById(R.id.quyi_lin);
        horisc_layout = view.findViewById(R.id.horisc_layout);
        // The settle handler casts this tag to int, so a value is set here before any swipe.
        horisc_layout.setTag(0);


        linearlayout_01.setOnClickListener(this);
        linearlayout_02.setOnClickListener(this);
        linearlayout_03.setOnClickListener(this);
        linearlayout_04.setOnClickListener(this);
        linearlayout_05.setOnClickListener(this);
        linearlayout_06.setOnClickListener(this);
        linearlayout_07.setOnClickListener(this);


        linlist = new ArrayList<>();
        textlist_02 = new ArrayList<>();


        // The adds follow page order, not field-name order: quyi_textview goes in before
        // textView_11.
        textlist_02.add(textView_01);


        textlist_02.add(textView_02);

        textlist_02.add(textView_03);

        textlist_02.add(textView_04);


        textlist_02.add(textView_05);
        textlist_02.add(quyi_textview);

        textlist_02.add(textView_11);


        linlist.add(textView_06);

        linlist.add(textView_07);

        linlist.add(textView_08);

        linlist.add(textView_09);


        linlist.add(textView_10);
        linlist.add(quyi_textview_back);

        linlist.add(textView_12);


    }

    /**
     * Colors the label and underline at index i blue, and resets every other tab to a grey label
     * and a white underline.
     */
    private void selectTab(int i) {
        for (int a = 0; a < list.size(); a++) {
            if (i == a) {
                textlist_02.get(a).setTextColor(Color.parseColor("#0081dc"));
                linlist.get(a).setBackgroundColor(Color.parseColor("#0081dc"));
            } else {
                textlist_02.get(a).setTextColor(Color.parseColor("#454545"));
                linlist.get(a).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_radio:
                selectTab(1);
                // setCurrentItem here animates, so the pager's settle handler may also run for
                // this page and move the strip.
                viewPager.setCurrentItem(1);
                break;
            case R.id.place_radio:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.henan_radio:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.variety:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.qita:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
            case R.id.zubo:
                selectTab(6);
                viewPager.setCurrentItem(6);
                break;
            // The quyi tab maps to page 5 and the zubo tab to page 6, the same order as the tab
            // lists.
            case R.id.quyi_lin:
                selectTab(5);
                viewPager.setCurrentItem(5);
                break;
        }

    }
}
