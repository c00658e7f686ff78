// Replacement for the Bmob SDK (the app's hosted backend, not to be had here): see BmobQuery.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    static String applicationId;

    public static void initialize(Context context, String applicationId) {
        // Only stores the id and ignores the context, which the real SDK keeps.
        Bmob.applicationId = applicationId;
    }
}
