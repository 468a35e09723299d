/*
 * Loads key/value settings from the app asset "p.property" into one shared static Properties
 * object, and looks keys up in it. build must run before getProperty, which otherwise returns null
 * or the given default. An IOException on load is rethrown wrapped in CException.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {
  private final static Properties map = new Properties();

  public static synchronized Properties build(Context context) {
    // Loads only while the map is empty, so a file with no entries is read again on each call.
    if (map.isEmpty()) {
      try {
        map.load(context.getAssets().open("p.property"));
      } catch (IOException e) {
          throw new CException(e);
      }
    }
    return map;
  }

  public static String getProperty(String key) {
    return map.getProperty(key);
  }

  public static String getProperty(String key, String defaultValue) {
    return map.getProperty(key, defaultValue);
  }

}
