// Stand-in for MobSDK (com.mob, not served by any registry): base Application class.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
