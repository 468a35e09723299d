/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class PlaylistBean {
}
