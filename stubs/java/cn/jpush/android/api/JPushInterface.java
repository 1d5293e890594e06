// Stand-in for the JPush push service (cn.jpush.android.api), which is not rebuilt:
// setAlias only remembers the alias (readable through getAlias).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
