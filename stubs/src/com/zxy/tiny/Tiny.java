// Stand-in for Tiny image compression (com.zxy.tiny, not served by any registry): the app only initialises it.
package com.zxy.tiny;

import android.app.Application;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
