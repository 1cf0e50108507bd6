/*
 * Keeps one Volley RequestQueue that every request helper shares. getInstance creates the instance
 * on its first call and keeps that call's context; the queue is built from the application context
 * of it, so no Activity is held by the queue.
 */
package com.jalnefen.smclive.RestAPI;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    public static final String TAG = "VolleyPatterns";

    private static VolleySingleton mInstance = null;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Static, so it outlives any single instance; it is only read to create the queue.
     */
    private static Context mCtx;








    private VolleySingleton(Context context){
        mCtx = context;

        mRequestQueue = getRequestQueue();


    }

    /**
     * synchronized so two first callers cannot create two instances; contexts passed on later
     * calls are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context){

        if(mInstance == null) {
            mInstance = new VolleySingleton(context);
        }

        return mInstance;

    }

    public RequestQueue getRequestQueue(){

        if(mRequestQueue == null) {

            // Built lazily, so a queue is created again here if mRequestQueue is ever null.
            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }


        return mRequestQueue;

    }



    public void addToRequestQueue(Request req){



        VolleyLog.d("Adding request to queue: %s", req.getUrl());


        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing when no queue exists; otherwise cancels every queued request whose tag
        // equals tag.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

}
