/*
 * Reuses NetRadioFrag as is and changes only the address that listPath() returns.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import com.lornelor.dxyshn.dxyshn.Constant;

/**
 * 地方台：与NetRadioFrag相同的列表，数据取自Constant.placeradio_url，点击同样交给播放页
 */
public class PlaceRadioFrag extends NetRadioFrag {

    @Override
    String listPath() {
        return Constant.placeradio_url;
    }
}
