/*
 * Fetches one web page with Jsoup and discards the response.
 */
package com.lornelor.dxyshn.dxyshn.data;

import org.jsoup.Jsoup;

public class Crawl {
    public static void main(String[] args) throws Exception {
        Jsoup.connect("http://www.qingting.fm/#/home").get();
    }
}
