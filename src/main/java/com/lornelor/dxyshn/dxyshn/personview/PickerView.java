package com.lornelor.dxyshn.dxyshn.personview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚动选择控件。WeelViewActivity only declares a field of this type and never binds or uses
 * it, so no picker member is provided.
 */
public class PickerView extends View {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
