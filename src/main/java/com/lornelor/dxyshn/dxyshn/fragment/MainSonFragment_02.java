/*
 * Shows the Zhengzhou news list in pages, with a row of zhongyuanhao entries placed at position 3
 * and a loading footer while a page is requested. Two requests run on their own:
 * okhttpzhongyuanhao() fills zhongyuanhaolist and okhttplistview() appends news pages to
 * itembeanlist; the one adapter reads both lists, so whichever finishes second just refreshes it.
 * pages, zongpage and yibu steer paging: page 1 creates the adapter and reads the page count, each
 * parsed page advances pages, and yibu holds off the scroll trigger during a request. The error
 * panel covers a failed or empty first page, and its button retries what is missing.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.adapter.ZhengzhouMultilayoutAdapter;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * MainActivity的第二页：郑州新闻列表，第3行是中原号推荐条，点推荐条里的号打开ZYH_XqActivity
 */
public class MainSonFragment_02 extends Fragment {
    /**
     * footview is the loading footer, added when a page request starts and removed when it ends.
     */
    View zongview, footview;
    Context context;
    ListView listView;
    RelativeLayout error_layout;
    Button button_shuaxin;
    TextView foot_dibu;
    Toast toast;
    ZhengzhouMultilayoutAdapter mainlistviewadapter;
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * 中原号推荐条的数据，和列表共用一个适配器，加载完后刷新
     */
    List<ItemBean> zhongyuanhaolist = new ArrayList<>();
    int pages = 1;
    /**
     * Page count read from page 1; it stays 1 until then, so scrolling can only request page 1.
     */
    int zongpage = 1;
    /**
     * True from the start of okhttplistview() until its callback finishes; the scroll trigger
     * skips loading while it is set.
     */
    Boolean yibu = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (zongview != null) {
            ViewGroup parent = (ViewGroup) zongview.getParent();
            if (parent != null) {
                parent.removeView(zongview);
            }
            return zongview;
        }
        zongview = inflater.inflate(R.layout.frag_refreshlist, null);
        context = container.getContext();
        zongview.findViewById(R.id.swiperefreshlayout).setEnabled(false);
        listView = (ListView) zongview.findViewById(R.id.listview);
        error_layout = (RelativeLayout) zongview.findViewById(R.id.error_layout);
        button_shuaxin = (Button) zongview.findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zhongyuanhao entries are fetched again only if none arrived before; the news
                // page is always retried.
                if (zhongyuanhaolist.size() == 0) {
                    okhttpzhongyuanhao();
                }
                okhttplistview();
            }
        });
        footview = inflater.inflate(R.layout.jiazaifoot_layout, null);
        foot_dibu = (TextView) footview.findViewById(R.id.foot_dibu);
        // The footer is shown with its foot_dibu text hidden.
        foot_dibu.setVisibility(View.GONE);
        // Started before the first news request, but either may finish first; the adapter may not
        // exist yet, hence the null check in this request's callback.
        okhttpzhongyuanhao();
        intilistview();
        return zongview;
    }

    /**
     * 中原号列表，失败时推荐条为空，不影响新闻列表
     */
    private void okhttpzhongyuanhao() {
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.zhongyuanhao)
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            List<ItemBean> list = GSON.toList(response, new TypeToken<List<ItemBean>>() {
                            }.getType());
                            zhongyuanhaolist.clear();
                            zhongyuanhaolist.addAll(list);
                            // If news page 1 has not arrived the adapter does not exist yet; it
                            // reads zhongyuanhaolist once created, since it is given this same
                            // list.
                            if (mainlistviewadapter != null) {
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            inittoast("数据错误加载异常");
                        }
                    }
                });
    }

    private void okhttplistview() {
        yibu = true;
        // Added before the request so it shows as the last row while loading; onError, success and
        // the catch each remove it.
        listView.addFooterView(footview);
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.zhengzhou_listview + pages)
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On page 1 the first failure shows the error panel; any other failure, on
                        // later pages or with the panel already up, shows a toast. Either way the
                        // footer goes and yibu is cleared so scrolling can try again.
                        if (error_layout.getVisibility() == View.GONE && pages == 1) {
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            inittoast("请检查网络！");
                        }
                        listView.removeFooterView(footview);
                        yibu = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("呵呵", response);
                            MainListviewBean bean = GSON.toObject(response, MainListviewBean.class);
                            if (pages == 1) {
                                itembeanlist.addAll(bean.getList());
                                // Only a page 1 with at least 3 rows gets the empty placeholder:
                                // 10 rows become 11, with the placeholder at index 3 and former
                                // rows 3 to 9 moved to 4 to 10; with exactly 3 rows it goes at the
                                // end.
                                if (itembeanlist.size() >= 3) {
                                    itembeanlist.add(3, new MainListviewBean.ListBean());//第3行留给中原号推荐条
                                }
                                // The adapter is created only here, so later pages rely on page 1
                                // having succeeded.
                                mainlistviewadapter = new ZhengzhouMultilayoutAdapter(context, itembeanlist, zhongyuanhaolist);
                                listView.setAdapter(mainlistviewadapter);
                                // The page count arrives as a string; a non-numeric value throws
                                // into the catch, so pages stays 1.
                                zongpage = Integer.parseInt(bean.getPages());
                            } else {
                                itembeanlist.addAll(bean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            // An empty list after page 1 shows the error panel; any non-empty list
                            // hides it, which also clears the panel after a successful retry.
                            if (itembeanlist.size() == 0) {
                                if (error_layout.getVisibility() == View.GONE && pages == 1) {
                                    error_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (error_layout.getVisibility() == View.VISIBLE) {
                                    error_layout.setVisibility(View.GONE);
                                }
                            }
                            listView.removeFooterView(footview);
                            // Advanced only here, so a failed or unparsable page is requested
                            // again next time.
                            pages++;
                            yibu = false;
                        } catch (Exception e) {
                            yibu = false;
                            if (error_layout.getVisibility() == View.GONE && pages == 1) {
                                error_layout.setVisibility(View.VISIBLE);
                            }
                            inittoast("数据错误加载异常");
                            listView.removeFooterView(footview);
                        }
                    }
                });
    }

    private void intilistview() {
        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                        if (!yibu) {
                            // Loads while pages <= zongpage: with zongpage = 5 the request for
                            // page 5 runs, and afterwards pages = 6 shows the all-loaded toast
                            // instead.
                            if (zongpage >= pages) {
                                okhttplistview();
                            } else {
                                inittoast("已经加载全部内容");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 第3行是中原号推荐条，由条里的每一项自己处理点击；页脚在所有行之后
                if (i == 3 || i >= itembeanlist.size()) {
                    return;
                }
                Intent intent = new Intent(context, DocActivity.class);
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i)));
                startActivity(intent);
            }
        });
    }

    /**
     * The previous toast is cancelled before a new one is made, so only the latest message is
     * visible.
     */
    public void inittoast(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
