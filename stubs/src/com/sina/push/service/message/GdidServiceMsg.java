// Stand-in for the Sina push SDK's GdidServiceMsg: the device id (gdid) message, read from the broadcast's bundle.
package com.sina.push.service.message;

import android.os.Bundle;

public class GdidServiceMsg {
    private String gdid;

    /** Returns this message filled from the bundle, or null when the bundle holds no gdid. */
    public Object parserFromBundle(Bundle bundle) {
        gdid = bundle == null ? null : bundle.getString("gdid");
        return gdid == null ? null : this;
    }

    public String getGdid() {
        return gdid;
    }
}
