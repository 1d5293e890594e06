// Stand-in for the ShareSDK share service (cn.sharesdk), which is not rebuilt: nothing to set up,
// sharing goes to the system share sheet (see OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
