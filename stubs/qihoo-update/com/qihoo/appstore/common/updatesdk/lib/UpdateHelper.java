// Stand-in for the 360 app-store update SDK (not served): only the members this app calls; a check always finds no new version.
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;
import android.widget.Toast;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();
    private Context context;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    /** themeColor would tint the store's update dialog, which never shows here. */
    public void init(Context context, int themeColor) {
        this.context = context.getApplicationContext();
    }

    public void manualUpdate(String packageName) {
        Toast.makeText(context, "已是最新版本！", Toast.LENGTH_SHORT).show();
    }
}
