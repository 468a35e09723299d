/*
 * Callbacks that PullView fires when a pull past its threshold is released.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import android.view.View;

public interface PullViewListener {

  String REFRESH = "REFRESH";
  String MORE = "MORE";

  void onRefresh(View pullView);

  void onMore(View pullView);
}
