/*
 * Empty holder type whose nested Listbean class declares no members.
 */
package com.lornelor.dxyshn.dxyshn.data;

public class PodCastHotData {
    public static class Listbean {
    }
}
