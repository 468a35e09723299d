/*
 * Offers four fixed timer choices and a cancel button. onCreate wires them all to one click
 * handler, which maps the clicked view id to minutes through parallel arrays and posts the result
 * on the host's Handler. The dialog never dismisses itself, so it stays up until the host acts.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lornelor.dxyshn.dxyshn.R;

/**
 * 定时停止播放的选择框。结果通过handler发给宿主，放在msg.arg1里：
 * 10086 = 取消（点击空白处、返回键或"取消"），10088 = 定时，msg.arg2为分钟数。
 * 宿主收到后自己dismiss。
 */
public class Mydiglog extends Dialog implements View.OnClickListener {
    public static final int MSG_CANCEL = 10086;
    public static final int MSG_TIMER = 10088;

    /**
     * ITEM_IDS and ITEM_MINUTES are parallel arrays: index i pairs an id with its minutes, so both
     * must change together.
     */
    private static final int[] ITEM_IDS = {R.id.pv_timer_15, R.id.pv_timer_30, R.id.pv_timer_60, R.id.pv_timer_90};
    private static final int[] ITEM_MINUTES = {15, 30, 60, 90};

    private Handler handler;

    public Mydiglog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    /**
     * The content is set here and not in the constructor, since the host calls
     * requestWindowFeature after construction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sleep_timer);
        // Clears the default window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        for (int id : ITEM_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.pv_timer_cancel).setOnClickListener(this);
        // Touching outside and pressing back both go through cancel, so they report MSG_CANCEL
        // like the cancel button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                send(MSG_CANCEL, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on pv_timer_60 matches index 2 and sends arg1 10088 with arg2 60.
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (id == ITEM_IDS[i]) {
                send(MSG_TIMER, ITEM_MINUTES[i]);
                return;
            }
        }
        // Any other id, here only pv_timer_cancel, falls through to cancel.
        send(MSG_CANCEL, 0);
    }

    private void send(int what, int minutes) {
        // obtainMessage takes a pooled Message aimed at this handler; what stays 0 because the
        // result goes in arg1.
        Message msg = handler.obtainMessage();
        msg.arg1 = what;
        msg.arg2 = minutes;
        handler.sendMessage(msg);
    }
}
