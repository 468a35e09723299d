/*
 * Reads a classpath resource fully into memory and returns its text wrapped in an HttpResult with
 * code 1, or null when anything fails.
 */
package com.lornelor.dxyshn.dxyshn.data;

import com.lornelor.dxyshn.dxyshn.pysh.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 从类路径资源中读取数据，包装为HttpResult返回给界面展示
 */
public class DataBusiness {
    public static HttpResult read(String path) {
        HttpResult result= null;
        try {
            // getResource returns null for a missing path, so openStream then throws and the catch
            // leaves result null.
            InputStream inputStream = DataBusiness.class.getResource(path).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            //创建byte数组
            byte[] buffer = new byte[4096];
            int lenght;
            //将文件中的数据读到byte数组中，直到读完
            while ((lenght = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, lenght);
            }
            inputStream.close();
            // Decoding the whole byte array at once keeps UTF-8 characters intact even when one is
            // split across two 4096-byte reads.
            String s=new String(out.toByteArray(),"utf-8");
            result=new HttpResult(1,s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
