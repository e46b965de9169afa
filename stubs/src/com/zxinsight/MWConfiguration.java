// Stand-in for MagicWindow's MWConfiguration: holds the SDK settings (nothing is sent anywhere here).
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {
    final Context context;
    boolean debug;
    boolean pageTrackWithFragment;
    String channel;
    int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        this.debug = debug;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }

    public MWConfiguration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }
}
