// Stand-in for the Sina push SDK's Channel: a push channel the push service drives.
package com.sina.push.channel;

import com.sina.push.model.Command;

public interface Channel {
    void init();

    void close();

    void operate(Command command);
}
