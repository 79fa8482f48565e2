/*
 * App-wide Volley queue, created once from the application context. Later init calls keep the
 * existing queue, and getRequestQueue throws IllegalStateException if init never ran.
 */
package vn.velnedor.lib;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue; init must run before getRequestQueue.
 */
public class RequestManager {
    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestManager not initialised");
        }
        return mRequestQueue;
    }
}
