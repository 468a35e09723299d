/*
 * Shows a list of activity items fetched as a JSON array from a fixed cloud endpoint, opening
 * DocActivity with the tapped item. The first successful response builds the adapter over
 * itembeanlist, and later ones only notify it, with pages recording how many responses succeeded.
 * The inflated root view is cached in zongview, so a recreated fragment view keeps its list. A
 * failed or unparsable load shows error_layout, whose refresh button requests the same data again.
 * Scrolling to the bottom fetches only while no load has succeeded yet.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.NewActivityListviewAdapter;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONArray;

public class ActivityFragment extends Fragment {
    Timer time = new Timer();
    Context context;
    List<ItemBean> list;
    ListView listView;
    Button button_shuaxin;
    NewActivityListviewAdapter mainlistviewadapter;
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Starts at 1 and rises only after a successful parse, so 1 means the list has not been shown
     * yet.
     */
    int pages = 1;
    LinearLayout linearlayout;
    TextView textView;
    /**
     * Root view kept across onCreateView calls so the list and its data survive when the
     * fragment's view is rebuilt.
     */
    View zongview;
    RelativeLayout error_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned again.
        if (zongview != null) {
            ViewGroup parent = (ViewGroup) zongview.getParent();
            if (parent != null) {
                parent.removeView(zongview);
            }
            return zongview;
        }
        zongview = inflater.inflate(R.layout.frag_refreshlist, null);
        // This context is later used for toasts and for the detail intent.
        context = container.getContext();
        listView = (ListView) zongview.findViewById(R.id.listview);
        // error_layout must be found before intilistview starts the request whose callbacks show
        // or hide it.
        intierror();
        intilistview();
        return zongview;
    }

    private void intierror() {
        error_layout = (RelativeLayout) zongview.findViewById(R.id.error_layout);
        button_shuaxin = (Button) zongview.findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same request, and any parsed items are appended to itembeanlist.
                okhttplistview();
            }
        });
    }

    private void okhttplistview() {
        OkHttpUtils.get().url(
                Constant.main_cloud + Constant.new_huodong).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    // Each array element is converted on its own, so if a later element fails to
                    // parse, the elements already added stay in the list and the catch runs.
                    JSONArray json = new JSONArray(response);
                    for (int i = 0; i < json.length(); i++) {
                        itembeanlist.add(GSON.toObject(json.getString(i), MainListviewBean.ListBean.class));
                    }

                    // With pages at 1 the adapter is built on this same list, so later loads only
                    // need to notify it of the appended items.
                    if (pages == 1) {
                        mainlistviewadapter = new NewActivityListviewAdapter(itembeanlist);
                        listView.setAdapter(mainlistviewadapter);
                    } else {
                        mainlistviewadapter.notifyDataSetChanged();
                    }
                    if (error_layout.getVisibility() == View.VISIBLE) {
                        error_layout.setVisibility(View.GONE);
                    }
                    // After the first success pages becomes 2, which changes how the scroll
                    // listener reacts.
                    pages++;
                } catch (Exception e) {
                    // A parse failure leaves pages unchanged, so the next load still takes the
                    // adapter-building branch.
                    if (error_layout.getVisibility() == View.GONE) {
                        error_layout.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(context, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (error_layout.getVisibility() == View.GONE) {
                    error_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void intilistview() {
        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only when scrolling stops with the last row visible. If pages is
                // still 1 (first load failed) it fetches again; if pages is 2 or more it shows the
                // all-loaded toast instead.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        if (pages == 1) {
                            okhttplistview();
                        } else {
                                Toast.makeText(context, "已经加载全部数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(context, DocActivity.class);
                // The ListView has no header rows, so pos indexes itembeanlist directly; the item
                // is passed as JSON with a fixed title under "name".
                intent.putExtra("item", GSON.toJson(itembeanlist.get(pos)));
                intent.putExtra("name", "活动");
                startActivity(intent);
            }
        });
    }
}
