/*
 * Shows one long scrolling page of service sections under a row of eight category tabs. Tapping a
 * tab scrolls to its section and marks that tab as selected. iniview binds the views and routes
 * the back image and all eight tabs to onClick. inidata must run after it, because it copies those
 * view references into the two index lists before the first selectTab call. selectTab is the only
 * method that colors the tabs, and it makes one label and one bar red when given an index from 0
 * to 7. The highlight follows taps only; scrolling the page by hand does not change it.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerFunctionExtend2Activity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout lin_01;
    /**
     * Section headers inside the scroll view; onClick scrolls to their top edge.
     */
    private TextView server_jiaoyu, server_minsheng, server_zhengwu, server_chuxing, server_yiliao, server_qiye, server_wenyu, server_zonghe;
    /**
     * Tab labels; selectTab turns the chosen one #e60000 and the others #666666.
     */
    private TextView recommend_tuijian, recommend_minsheng, zhengwu_text, chuxing_text, yiliao_text, qiye_text, wenyu_text, zonghe_text;
    private ScrollView scrollView;
    /**
     * Bars under each tab label; they show selection only through background color, red when
     * chosen and white otherwise.
     */
    private TextView dibu, minsheng_dibu, zhengwu_dibu, chuxing_dibu, yiliao_dibu, qiye_dibu, wenyu_dibu, zonghe_dibu;
    /**
     * textlist_01 holds the labels and textlist_02 the bars. Both keep the index order that
     * onClick passes to selectTab: 0 jiaoyu, 1 minsheng, 2 zhengwu, 3 chuxing, 4 yiliao, 5 qiye, 6 wenyu,
     * 7 zonghe.
     */
    private List<TextView> textlist_01;
    private List<TextView> textlist_02;
    /**
     * Sets the status bar color before the content view, then binds the views and selects tab 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_server);
        iniview();
        inidata();
    }

    /**
     * Builds both lists in the same eight-step order, so an index from onClick names one label and
     * its bar. Calling this before iniview would store nulls, and selectTab would then throw.
     */
    private void inidata() {
        textlist_01 = new ArrayList<>();
        textlist_02 = new ArrayList<>();
        textlist_01.add(recommend_tuijian);
        textlist_01.add(recommend_minsheng);
        textlist_01.add(zhengwu_text);
        textlist_01.add(chuxing_text);
        textlist_01.add(yiliao_text);
        textlist_01.add(qiye_text);
        textlist_01.add(wenyu_text);
        textlist_01.add(zonghe_text);

        textlist_02.add(dibu);
        textlist_02.add(minsheng_dibu);
        textlist_02.add(zhengwu_dibu);
        textlist_02.add(chuxing_dibu);
        textlist_02.add(yiliao_dibu);
        textlist_02.add(qiye_dibu);
        textlist_02.add(wenyu_dibu);
        textlist_02.add(zonghe_dibu);

        // Starts with the first tab highlighted, matching the scroll view's initial top position.
        selectTab(0);
    }

    /**
     * Loops over all eight entries and colors each one by whether its index equals i. Example: i =
     * 4 makes yiliao_text and yiliao_dibu red and resets the other seven to grey text and white
     * bars. An i outside 0 to 7 leaves every tab unselected.
     */
    private void selectTab(int i) {
        for (int k = 0; k < textlist_01.size(); k++) {
            if (k == i) {
                textlist_01.get(k).setTextColor(Color.parseColor("#e60000"));
                textlist_02.get(k).setBackgroundColor(Color.parseColor("#e60000"));
            } else {
                textlist_01.get(k).setTextColor(Color.parseColor("#666666"));
                textlist_02.get(k).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Tab ids pair with sections by name, except minsheng_jiaoyu, which is the minsheng tab at
     * index 1.
     */
    private void iniview() {
        lin_01 = (LinearLayout) findViewById(R.id.lin_01);
        findViewById(R.id.backimg).setOnClickListener(this);
        findViewById(R.id.re_jiaoyu).setOnClickListener(this);
        findViewById(R.id.re_zhengwu).setOnClickListener(this);
        findViewById(R.id.re_chuxing).setOnClickListener(this);
        findViewById(R.id.minsheng_jiaoyu).setOnClickListener(this);
        findViewById(R.id.re_yiliao).setOnClickListener(this);
        findViewById(R.id.re_qiye).setOnClickListener(this);
        findViewById(R.id.re_wenyu).setOnClickListener(this);
        findViewById(R.id.re_zonghe).setOnClickListener(this);
        recommend_tuijian = (TextView) findViewById(R.id.recommend_tuijian);
        recommend_minsheng = (TextView) findViewById(R.id.recommend_minsheng);
        zhengwu_text = (TextView) findViewById(R.id.zhengwu_text);
        chuxing_text = (TextView) findViewById(R.id.chuxing_text);
        yiliao_text = (TextView) findViewById(R.id.yiliao_text);
        qiye_text = (TextView) findViewById(R.id.qiye_text);
        wenyu_text = (TextView) findViewById(R.id.wenyu_text);
        zonghe_text = (TextView) findViewById(R.id.zonghe_text);

        dibu = (TextView) findViewById(R.id.dibu);
        minsheng_dibu = (TextView) findViewById(R.id.minsheng_dibu);
        zhengwu_dibu = (TextView) findViewById(R.id.zhengwu_dibu);
        chuxing_dibu = (TextView) findViewById(R.id.chuxing_dibu);
        yiliao_dibu = (TextView) findViewById(R.id.yiliao_dibu);
        qiye_dibu = (TextView) findViewById(R.id.qiye_dibu);
        wenyu_dibu = (TextView) findViewById(R.id.wenyu_dibu);
        zonghe_dibu = (TextView) findViewById(R.id.zonghe_dibu);

        scrollView = (ScrollView) findViewById(R.id.server_scroller);
        server_jiaoyu = (TextView) findViewById(R.id.server_jiaoyu);
        server_minsheng = (TextView) findViewById(R.id.server_minsheng);
        server_zhengwu = (TextView) findViewById(R.id.server_zhengwu);
        server_chuxing = (TextView) findViewById(R.id.server_chuxing);
        server_yiliao = (TextView) findViewById(R.id.server_yiliao);
        server_qiye = (TextView) findViewById(R.id.server_qiye);
        server_wenyu = (TextView) findViewById(R.id.server_wenyu);
        server_zonghe = (TextView) findViewById(R.id.server_zonghe);
    }

    @Override
    public void onClick(View v) {
        // Each case scrolls first and then recolors. getTop is measured from the header's parent,
        // so the scroll lands on the header when that parent is the scroll view's content layout.
        switch (v.getId()) {
            case R.id.minsheng_jiaoyu:
                scrollView.smoothScrollTo(0, server_minsheng.getTop());
                selectTab(1);
                break;
            case R.id.re_zhengwu:
                scrollView.smoothScrollTo(0, server_zhengwu.getTop());
                selectTab(2);
                break;
            case R.id.re_chuxing:
                scrollView.smoothScrollTo(0, server_chuxing.getTop());
                selectTab(3);
                break;
            case R.id.re_yiliao:
                scrollView.smoothScrollTo(0, server_yiliao.getTop());
                selectTab(4);
                break;
            case R.id.re_qiye:
                scrollView.smoothScrollTo(0, server_qiye.getTop());
                selectTab(5);
                break;
            case R.id.re_wenyu:
                scrollView.smoothScrollTo(0, server_wenyu.getTop());
                selectTab(6);
                break;
            case R.id.re_zonghe:
                scrollView.smoothScrollTo(0, server_zonghe.getTop());
                selectTab(7);
                break;
            // The first tab scrolls to the very top rather than to a header's offset.
            case R.id.re_jiaoyu:
                scrollView.smoothScrollTo(0, 0);
                selectTab(0);
                break;
            case R.id.backimg:
                finish();
                break;
            default:
                break;
        }
    }
}
