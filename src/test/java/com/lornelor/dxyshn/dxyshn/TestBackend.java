package com.lornelor.dxyshn.dxyshn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.model.local.DbManager;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Login;
import com.lornelor.dxyshn.dxyshn.model.mybeans.User;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.rules.ExternalResource;

import backend.Backend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in backend (stubs/backend) with the seed file of the system property "seed"
 * and points the OkHttpUtils stand-in at it through "backend.url".
 */
public class TestBackend extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() {
        resetAppState();
        backend = Backend.start(0, new File(System.getProperty("seed", "stubs/backend/seed.json")));
        System.setProperty("backend.url", backend.url());
        // Pictures are fetched from the addresses the answers name, so the backend serves them as the HTTP proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @Override
    protected void after() {
        System.clearProperty("backend.url");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /** A fresh history database and no login, as on a new install. */
    public static void resetAppState() {
        try {
            java.lang.reflect.Field instance = DbManager.class.getDeclaredField("databaseManager");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SharePreferenceU.clear();
        AppHelper.cleanLoginState();
    }

    /** Stores a login for the user as LoginActivity does after the server's answers. */
    public static void logIn(String userId, String nickname) {
        AppHelper.setLoginIn(GSON.toObject("{\"access_token\":\"t-" + userId + "\"}", Login.class),
                GSON.toObject("{\"result\":{\"id\":\"" + userId + "\",\"nickname\":\"" + nickname + "\"}}", User.class));
    }

    /** Runs the main looper until the condition holds (answers arrive on okhttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the view shows the picture that Universal Image Loader fetched from the address, not a placeholder. */
    public static boolean showsPicture(ImageView view, String address) {
        return view.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(address,
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** The texts of the TextViews on the screen under the view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
