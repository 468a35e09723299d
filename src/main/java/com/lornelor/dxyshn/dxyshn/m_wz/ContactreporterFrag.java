package com.lornelor.dxyshn.dxyshn.m_wz;

/**
 * 备注:联系记者
 */
public class ContactreporterFrag {
}
