/*
 * Checks, under Robolectric, the application object the runner starts. It must be the same object
 * MyApp.getMyApp returns, have a positive density and an initialised Universal Image Loader, and
 * start with no user logged in.
 */
package com.lornelor.dxyshn.dxyshn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void appStartsWithItsSdksAndNoLogin() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getMyApp());
        assertTrue(app.density > 0);
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(AppHelper.isLogined());
    }
}
