// Stand-in for MagicWindow's MagicWindowSDK: keeps the configuration; there is no MagicWindow service here.
package com.zxinsight;

public class MagicWindowSDK {
    static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
