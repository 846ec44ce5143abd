/*
 * Sends usage data to Flurry and stores user context in Firebase Crashlytics, through one lazily
 * created instance. The constructor starts Flurry, whose listener logs an ApplicationLaunched
 * event, then runs AnalyticsInitializer, then sets up Firebase: it sets the analytics user id and
 * writes the standard properties as Crashlytics keys. Each tracked event builds base parameters
 * from the session and the app name, merges in any extras and sends the result to Flurry. User
 * properties are merged with the standard properties, logged at debug level and written as
 * Crashlytics custom keys.
 */
package com.weldaza.fma.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.weldaza.baltimorehotyogaandwellnes.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import com.flurry.android.FlurryAgent;

import app.domain.model.Gym;
import app.domain.model.UserProfile;

import config.AppConfig;

import json.JsonUtils;

import logging.Logger;

import owner.OwnerIdProvider;

import session.SessionManager;

/**
 * Class for tracking actions the user performs.
 */
public class AnalyticsTracker {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static AnalyticsTracker instance;
    /**
     * Assigned in initFirebase; setUserId and setCrashlyticsKeys dereference these fields, so they
     * must run after it.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseCrashlytics crashlytics;
    private final Application application;
    /**
     * Koin lazies resolve their dependency on the first getValue call, not when the tracker is
     * built.
     */
    private final Lazy<OwnerIdProvider> ownerIdLazy = KoinJavaComponent.inject(OwnerIdProvider.class);
    private final Lazy<AnalyticsIdProvider> configLazy = KoinJavaComponent.inject(AnalyticsIdProvider.class);
    private final Lazy<GetSelectedConnectUserProfile> userProfileLazy = KoinJavaComponent.inject(GetSelectedConnectUserProfile.class);
    /**
     * Becomes true only after startTrackers returns without throwing.
     */
    public boolean initialized = false;

    /*
     * Get the singleton instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker(Application.getInstance());
        }
        return instance;
    }

    /**
     * Private constructor do not instantiate directly.
     */
    private AnalyticsTracker(Application application) {
        this.application = application;
        // Starting the trackers inside the constructor means the first getInstance call pays the
        // setup cost.
        startTrackers(application);
        initialized = true;
    }

    /**
     * Adds standard properties to a properties map. This is called when setting user properties.
     */
    private void addStandardProperties(Map<String, Object> props) {
        // The owner id provider is invoked with Unit, and its result is stored as is.
        Object ownerId = ownerIdLazy.getValue().invoke(Unit.INSTANCE);
        props.put("OwnerID", ownerId);
        final SessionManager sessionManager = SessionManager.getInstance(application);
        Gym gym = application.getCurrentGym();

        // A site id of 0 means no site, so the SiteID key is left out rather than sent as 0.
        if (sessionManager.getSiteId() != 0) {
            props.put("SiteID", sessionManager.getSiteId());
        }

        // GymID and LocationID are added only when the current gym has a non-empty studio name;
        // otherwise all three gym keys are omitted.
        if (gym != null && !TextUtils.isEmpty(gym.getStudio())) {
            if (!TextUtils.isEmpty(gym.getStudio())) {
                props.put("Studio Name", gym.getStudio());
            }

            props.put("GymID", gym.getId());
            props.put("LocationID", gym.getLocationId());
        }

        // A fixed string is used here, not a value read from the context.
        props.put("Package Name", "com.example.studioapp");
    }

    /**
     * Returns a new HashMap on every call, so trackEventWithParams can add extras without touching
     * shared state.
     */
    private synchronized Map<String, String> buildEventParams() {
        String studioName = application.getString(R.string.bma_app_name);

        final SessionManager sessionManager = SessionManager.getInstance(application);
        Contact contact = null;

        if (sessionManager.getUser() != null) {
            contact = sessionManager.getUser().getContact();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("Package", "com.example.studioapp");
        params.put("AppName", studioName);

        if (contact != null) {
            params.put("SiteID", contact.getSiteId());
            params.put("LocationID", contact.getLocationId());
        }

        SubscriberClientId clientId = sessionManager.getClientId();
        // Without a client id in the session, ClientID is "Anonymous", so every event carries this
        // key.
        if (clientId != null) {
            params.put("ClientID", clientId.getValue());
        } else {
            params.put("ClientID", "Anonymous");
        }
        // Each event build also sets the Flurry user id from the selected connect user profile,
        // when one exists.
        UserProfile userProfile = userProfileLazy.getValue().execute();
        if (userProfile != null) {
            FlurryAgent.setUserId(userProfile.getConnectUser().getId());
        }
        return params;
    }

    /**
     * Fired when the app is launched
     */
    private void trackAppLaunched() {
        trackEvent("ApplicationLaunched");
    }

    /*
    start the firebase tracker.
     */
    private void initFirebase(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        crashlytics = FirebaseCrashlytics.getInstance();
        // Must follow the two assignments above, because setUserId uses both fields.
        setUserId();

        Map<String, Object> props = new HashMap<String, Object>();
        // At startup the user is marked anonymous, and this flag goes to Crashlytics together with
        // the standard properties.
        props.put("Is anonymous", true);
        addStandardProperties(props);
        setCrashlyticsKeys(props);
    }

    /**
     * Start the flurry tracker.
     */
    private void initFlurry() {
        FlurryAgent.setVersionName("v6.2.0");
        String appKey = AppConfig.flurryKey;
        Logger.d("Starting Flurry Tracker (%1$s)", appKey);
        // Uncaught-exception capture is off in Flurry; the listener lambda logs
        // ApplicationLaunched through trackEvent.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(false)
                .withListener(() -> trackAppLaunched())
                .build(application, appKey);
    }

    /**
     * Start the reporting trackers.
     */
    private void startTrackers(Context context) {
        Logger.d("Starting Trackers");
        // Flurry is started first, so its launch listener is registered before Firebase is set up.
        initFlurry();
        AnalyticsInitializer.initialize(context);
        initFirebase(context);
    }

    /**
     * Convert a map to a JSON object.
     */
    private static JSONObject toJson(Map<String, ?> userProperties) {
        JSONObject jo = new JSONObject();
        try {
            // If a put throws JSONException, the loop stops and the object holds only the keys
            // copied so far.
            for (String key : userProperties.keySet()) {
                Object value = userProperties.get(key);
                jo.put(key, value);
            }
        } catch (JSONException e) {
        }
        return jo;
    }

    /**
     * Send the event.
     */
    private void sendEvent(String eventName, Map<String, String> eventParams) {
        FlurryAgent.logEvent(eventName, eventParams);
    }

    void setCrashlyticsKeys(Map<String, Object> props) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            // Null values become an empty string, so each key is written even when its value is
            // missing.
            String val = entry.getValue() != null ? entry.getValue().toString() : "";
            crashlytics.setCustomKey(entry.getKey(), val);
        }
    }

    void setUserId() {
        // The same analytics id goes to Firebase Analytics and to Crashlytics.
        String userId = configLazy.getValue().getAnalyticsId();
        firebaseAnalytics.setUserId(userId);
        crashlytics.setUserId(userId);
    }

    public void setUserProperties(Map<String, Object> props) {
        // A non-null map from the caller is changed in place, because the standard properties are
        // added to it.
        Map<String, Object> userProps = props;
        if (userProps == null) {
            userProps = new ArrayMap<>();
        }
        addStandardProperties(userProps);
        Logger.d("SetUserProperties: %1$s", JsonUtils.toJson(toJson(userProps)));
        setCrashlyticsKeys(userProps);
    }

    public void setUserPropertyPairs(Object... keysAndValues) {
        Map<String, Object> props = new HashMap<>();
        if (keysAndValues != null) {
            // Arguments are read as key and value pairs; a trailing key with no value is ignored.
            // For example, ("a", 1, "b") gives {a=1}. Keys pass through String.valueOf, so a null
            // key becomes "null".
            for (int i = 0; i < keysAndValues.length - 1; i += 2) {
                if (i + 1 >= keysAndValues.length) {
                    break;
                }

                String key = String.valueOf(keysAndValues[i]);
                Object val = keysAndValues[i + 1];
                props.put(key, val);
            }
        }
        setUserProperties(props);
    }

    /**
     * Track an event
     */
    public synchronized void trackEvent(final String eventName) {
        // Same as trackEventWithParams with no extras.
        trackEventWithParams(eventName, null);
    }

    /**
     * Track an event with additional extra params
     */
    public synchronized void trackEventWithParams(final String eventName, Map<String, String> extraParams) {
        Map<String, String> params = buildEventParams();
        if (extraParams != null) {
            // Extras overwrite base parameters with the same key; for example, a "ClientID" extra
            // replaces the session value.
            params.putAll(extraParams);
        }
        Logger.d("TrackEvent (%1$s): %2$s", eventName, JsonUtils.toJson(params));
        sendEvent(eventName, params);
    }

}
