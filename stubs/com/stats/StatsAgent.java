/*
 * Stand-in for the statistics (event tracking) service the SDK reports to, which can't be had here. It keeps every
 * reported event in memory, in order, as "eventId {key=value, ...}", so a run or a test can read what was reported.
 */
package com.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StatsAgent {
    private static final List<String> EVENTS = new ArrayList<>();
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Events sent before init are dropped, as the service has no app to file them under. */
    public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        if (sContext == null) {
            return;
        }
        EVENTS.add(eventId + " " + params);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
