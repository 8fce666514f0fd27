// Stand-in for Google Analytics (com.google.android.gms.analytics, Google Play services; not served here): the members the app calls; hits go to the log, not to Google.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
