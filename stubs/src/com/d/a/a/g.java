// Stand-in for the APK channel reader (obfuscated com.d.a.a.g, library unknown): reads a channel written
// into the APK; a build here carries none, so it returns null and callers use their default channel.
package com.d.a.a;

import android.content.Context;

public class g {

    public static String a(Context context) {
        return null;
    }
}
