/*
 * Two-button AlertDialog built entirely in its constructor: the message comes from the caller, the
 * button labels from string resources, and the caller's listeners handle the clicks.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lornelor.dxyshn.dxyshn.R;

/**
 * 提示框：一条消息，"去设置"和"取消"两个按钮，不能点外部或返回键取消
 */
public class AlerDialog extends AlertDialog {

    public AlerDialog(Context context, String message, DialogInterface.OnClickListener positive,
                      DialogInterface.OnClickListener negative) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.pv_go_settings), positive);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.pv_cancel), negative);
        // With cancelling disabled, only the two buttons close the dialog.
        setCancelable(false);
    }
}
