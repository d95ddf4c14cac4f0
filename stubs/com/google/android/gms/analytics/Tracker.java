// Stand-in for Google Analytics' Tracker (not runnable here, see README): it keeps the hits it is
// sent instead of uploading them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        sentHits.add(hit);
    }

    /**
     * Only this stub has this accessor, and it returns the live list.
     */
    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }
}
