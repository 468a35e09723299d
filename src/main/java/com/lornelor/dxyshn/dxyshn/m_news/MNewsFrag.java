/*
 * Builds the news screen's channel tab bar and its swipeable pages from a channel list fetched
 * over HTTP. getDatas downloads the list and passes it through ChannelActivity.shown with the
 * app's database, then rebuilds one tab and one page fragment per channel, keeping titlelist,
 * textlist and fragmentlist aligned by index. Tab taps and page swipes both go through selectTab,
 * which recolors the tabs and moves the pager, and a page change also scrolls the tab strip. A
 * failed load shows an error layout whose refresh button calls getDatas again, and returning from
 * the channel screen reloads too.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.channel.ChannelActivity;
import com.lornelor.dxyshn.dxyshn.m_mine.MineActivity;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MNewsFrag extends Fragment implements View.OnClickListener {
    Activity activity;
    LinearLayout linearLayout;
    ViewPager viewPager;
    /**
     * Tab labels indexed like titlelist, so textlist.get(i) is the tab for page i; selectTab walks
     * this list.
     */
    List<TextView> textlist;
    /**
     * Page fragments in tab order, one added per channel in the load loop, so the pager position
     * equals the tab index.
     */
    List<Fragment> fragmentlist;
    RelativeLayout error_layout;
    Button freshBtn;
    HorizontalScrollView horsv;
    /**
     * Channels currently shown, replaced on each successful load; the adapter's getItemId reads it
     * by pager position.
     */
    List<NewsTitleBean.ResultBean> titlelist;
    ImageView jia_baoliao;
    DisplayMetrics metrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_news, null);
        activity = getActivity();
        SharePreferenceU.initPrefers(activity);
        WindowManager manager = activity.getWindowManager();
        metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        linearLayout = view.findViewById(R.id.lin_01);
        viewPager = view.findViewById(R.id.pager);
        horsv = view.findViewById(R.id.horsv);
        error_layout = view.findViewById(R.id.error_layout);
        freshBtn = view.findViewById(R.id.freshbtn);
        view.findViewById(R.id.jia_person).setOnClickListener(this);
        jia_baoliao = view.findViewById(R.id.jia_baoliao);
        jia_baoliao.setOnClickListener(this);

        freshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }

        });

        // The lists start empty so selectTab has nothing to loop over until the first response
        // arrives.
        titlelist = new ArrayList<>();
        textlist = new ArrayList<>();
        fragmentlist = new ArrayList<>();
        // The first load starts here, and the result arrives later through the callback, which
        // rebuilds the lists and the tab row.
        getDatas();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Keeps the selected tab in view. For example, a tab whose right edge is at 900 px
                // in a 720 px wide strip gives compare 180, which scrolls its right edge to the
                // strip's right edge. Tabs that already fit scroll the strip back to the start.
                // The tab row must have a child at this position.
                int childRight = linearLayout.getChildAt(position).getRight();
                int compare = childRight - horsv.getWidth();
                if (compare > 0) {
                    horsv.smoothScrollTo(compare, 0);
                } else {
                    horsv.smoothScrollTo(0, 0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return view;
    }

    /**
     * Each call replaces the whole bar; nothing from an earlier load is kept, and overlapping
     * calls each rebuild it when they return.
     */
    private void getDatas() {
        OkHttpUtils.get()
                .url("http://api.example/cms/channels?tenantId=dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The first failure shows the error layout, and while it is still showing,
                        // a later failure, such as a refresh tap, gives only the toast.
                        if (error_layout.getVisibility() == View.GONE) {
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("导航", response);
                            NewsTitleBean newsBean = GSON.toObject(response, NewsTitleBean.class);
                            // The user's order and hidden channels from the channel screen;
                            // the bar is rebuilt from scratch on each load.
                            titlelist = ChannelActivity.shown(((MyApp) activity.getApplication()).getSQLHelper().getWritableDatabase(), newsBean.getResult());
                            // Old tabs and lists are dropped before the rebuild so that indexes
                            // start again at zero for the new channel list.
                            linearLayout.removeAllViews();
                            textlist = new ArrayList<>();
                            fragmentlist = new ArrayList<>();
                            // One listener serves every tab and reads the index stored by setTag,
                            // so tab i selects page i.
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = (Integer) v.getTag();
                                    selectTab(position);
                                }
                            };
                            for (int i = 0; i < titlelist.size(); i++) {
                                NewsTitleBean.ResultBean bean = titlelist.get(i);
                                View titleview = View.inflate(getActivity(), R.layout.item_titletab, null);
                                TextView tv = titleview.findViewById(R.id.text);
                                tv.setText(bean.getChannelName());
                                // The tag is the loop index, which is also this channel's index in
                                // fragmentlist.
                                tv.setTag(i);
                                tv.setOnClickListener(listener);
                                Bundle args = new Bundle();
                                // Every page receives its channel bean under the key "extra",
                                // whichever fragment class is chosen.
                                args.putParcelable("extra", bean);


                                // Choose the page fragment by channel code
                                String channelCode = bean.getChannelCode();
                                // A switch on a null String throws NullPointerException, which the
                                // catch below turns into the error layout. Codes "sp" and "zb"
                                // both get the video page, "dxh" gets its own page, and every
                                // other code gets the multi-type page.
                                switch (channelCode) {
                                    case "dxh":
                                        Fragment dxFragment = new NewsDxFrag();
                                        dxFragment.setArguments(args);
                                        fragmentlist.add(dxFragment);
                                        break;
                                    case "sp":
                                        Fragment spFragment = new NewsVideoFrag();
                                        spFragment.setArguments(args);
                                        fragmentlist.add(spFragment);
                                        break;
                                    case "zb":
                                        Fragment zbFragment = new NewsVideoFrag();
                                        zbFragment.setArguments(args);
                                        fragmentlist.add(zbFragment);
                                        break;
                                    default:
                                        Fragment multiTypeFragment = new NewsMultiTypeFrag();
                                        multiTypeFragment.setArguments(args);
                                        fragmentlist.add(multiTypeFragment);
                                        break;
                                }


                                // Added after its fragment, so each pass adds exactly one tab and
                                // one page and both lists keep equal length.
                                textlist.add(tv);

                                linearLayout.addView(titleview);

                            }
                            // The adapter is set only after the loop, so it sees every channel at
                            // once.
                            // Pages are keyed by channel, so a rebuilt bar does not show another
                            // channel's kept page at the same position.
                            viewPager.setAdapter(new DPViewpagerAdapter(getChildFragmentManager(), fragmentlist) {
                                @Override
                                public long getItemId(int position) {
                                    return titlelist.get(position).getChannelId().hashCode();
                                }
                            });
                            // Highlights the first tab and moves the pager to page 0; with an
                            // empty channel list, nothing changes.
                            selectTab(0);
                            if (error_layout.getVisibility() == View.VISIBLE)
                                error_layout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Only the first failure sets the message; if the layout is already
                            // visible, the exception is dropped silently.
                            if (error_layout.getVisibility() == View.GONE) {
                                error_layout.setVisibility(View.VISIBLE);
                                TextView textView = error_layout.findViewById(R.id.tinttext);
                                textView.setText("数据加载异常，请尝试刷新");
                            }

                        }
                    }

                });
    }


    /**
     * Colors the matching tab highlighted and the others white, and jumps to that page without
     * animation. A position outside the list leaves every tab white and the page unchanged.
     */
    private void selectTab(int position) {
        for (int i = 0; i < textlist.size(); i++) {
            if (i == position) {
                textlist.get(i).setTextColor(Color.parseColor("#e5df77"));
                viewPager.setCurrentItem(i, false);
            } else
                textlist.get(i).setTextColor(Color.parseColor("#FFFFFF"));
        }

    }

    /**
     * Back from the channel screen: the bar is loaded again in the order saved there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the request and result codes are, so even a cancelled channel screen
        // refreshes the bar.
        super.onActivityResult(requestCode, resultCode, data);
        getDatas();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.jia_person:
                startActivity(new Intent(activity, MineActivity.class));
                break;
            case R.id.jia_baoliao:
                Intent intent = new Intent(activity, ChannelActivity.class);
                // Request code 1 is never checked; onActivityResult reloads for any result.
                startActivityForResult(intent, 1);

                break;

        }
    }
}
