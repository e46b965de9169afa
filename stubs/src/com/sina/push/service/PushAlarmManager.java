// Stand-in for the Sina push SDK's PushAlarmManager: the push client's repeating alarms, kept as a set of types (nothing is scheduled).
package com.sina.push.service;

import java.util.HashSet;
import java.util.Set;

public class PushAlarmManager {
    private final Set<Integer> alarms = new HashSet<>();

    public void registerAlarm(int type, long interval, long triggerAt) {
        alarms.add(type);
    }

    public void registerAlarmReceiver(String action) {
    }

    public void cancleAlarm(int type) {
        alarms.remove(type);
    }

    public void cancleAllAlarm() {
        alarms.clear();
    }

    public boolean containAlarm(int type) {
        return alarms.contains(type);
    }
}
