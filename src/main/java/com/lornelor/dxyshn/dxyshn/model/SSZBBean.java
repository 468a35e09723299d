/*
 * An outer class with an empty nested ListBean; neither holds any fields or methods.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class SSZBBean {
    public static class ListBean {
    }
}
