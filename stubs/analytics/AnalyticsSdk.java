/**
 * Stand-in for the renamed analytics SDK (Flurry's agent), which can't be had here: {@link Builder#start}
 * starts a session and calls the session callback; the key, version, user id and events it is sent are
 * kept in {@link #apiKey}, {@link #version}, {@link #userId} and {@link #events} for tests to read.
 */
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsSdk {

    public static String apiKey;
    public static String version;
    public static String userId;
    public static final List<Event> events = new ArrayList<>();

    private AnalyticsSdk() {
    }

    public static void setVersion(String version) {
        AnalyticsSdk.version = version;
    }

    public static void setUserId(String userId) {
        AnalyticsSdk.userId = userId;
    }

    public static void trackEvent(String name, Map<String, String> params) {
        events.add(new Event(name, new HashMap<>(params)));
    }

    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    public interface SessionCallback {
        void onSessionStarted();
    }

    public static final class Builder {
        private SessionCallback sessionCallback;

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCrashReporting(boolean crashReporting) {
            return this;
        }

        public Builder setSessionCallback(SessionCallback sessionCallback) {
            this.sessionCallback = sessionCallback;
            return this;
        }

        public void start(Context context, String apiKey) {
            AnalyticsSdk.apiKey = apiKey;
            if (sessionCallback != null) {
                sessionCallback.onSessionStarted();
            }
        }
    }
}
