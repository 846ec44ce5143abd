/*
 * Tracks a group of Volley requests: it counts the outstanding ones, calls onAllFinished once the
 * count reaches zero with no error, and on the first error calls onFailure and then cancels the
 * whole group. addRequest only records a request and sets its retry policy. Callers must attach
 * the listeners from getResponseListener and getErrorListener so that results reach the tracker.
 */
package com.weldaza.fma.util;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiRequest;

/**
 * VolleyRequestTracker can be used to track multiple API requests and alert
 * a callback when all the API requests complete either with without an error.
 *
 * Additionally, VolleyRequestTracker is used to centralize retry Policy logic across
 * a collection of API requests.
 *
 */
public class VolleyRequestTracker {

    /**
     * onAllFinished follows a run with no error; onFailure receives the first error of a run.
     */
    public interface Callback {
        void onAllFinished();
        void onFailure(VolleyError error);
    }

    private final Callback callback;
    private final List<Request<?>> requests;
    /**
     * Raised by addRequest and lowered by each finished request; cancelAll resets it to 0.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * True until an error arrives; cancelAll sets it back to true.
     */
    private final AtomicBoolean idle = new AtomicBoolean(true);
    private Response.ErrorListener errorListener;

    public VolleyRequestTracker(Callback callback) {
        this.callback = callback;
        this.requests = Collections.synchronizedList(new ArrayList<Request<?>>());
    }

    private void onError(VolleyError error) {
        // The value is read before it is cleared, so only the error that finds idle true reports
        // to the callback.
        boolean wasIdle = idle.get();
        idle.set(false);
        if (wasIdle) {
            callback.onFailure(error);
            // cancelAll runs after the callback: it cancels every listed request, empties the
            // list, zeroes the count and sets idle to true.
            cancelAll();
        }
    }

    private <T> void onResponse(T response) {
        onRequestFinished();
    }

    public void addRequest(ApiRequest<?> request) {
        // With a null callback, requests are neither counted nor stored.
        if (callback != null) {
            pendingCount.incrementAndGet();
            // Volley retry policy of a 30000 ms timeout, one retry and a backoff multiplier of
            // 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requests.add(request);
        }
    }

    public synchronized void cancelAll() {
        for (Request<?> request : requests) {
            if (!request.isCanceled()) {
                request.cancel();
            }
        }
        requests.clear();
        pendingCount.set(0);
        idle.set(true);
    }

    public synchronized Response.ErrorListener getErrorListener() {
        if (errorListener == null) {
            // Created once and cached, so every request shares one error listener.
            errorListener = error ->
                onError(error);
        }
        return errorListener;
    }

    public synchronized <T> Response.Listener<T> getResponseListener() {
        // Returns a new listener on each call; every listener leads to onRequestFinished.
        return response -> onResponse(response);
    }

    public void onRequestFinished() {
        // For example, after two addRequest calls, the first finish leaves 1 and the second leaves
        // 0, which calls onAllFinished if no error cleared idle.
        if (pendingCount.decrementAndGet() <= 0 && idle.get()) {
            if (callback != null) {
                callback.onAllFinished();
            }
        }
    }
}
