/*
 * Sends the app's HTTP calls through Volley and hands the replies to callbacks. Each static helper
 * builds a StringRequest with a fixed method, a raw byte body labelled as UTF-8 JSON and, in some
 * helpers, extra headers, then adds it to the one queue held by VolleySingleton, so the reply
 * arrives after the helper has returned. Success text and error text are both passed on with the
 * caller's requestNumber, so one callback object can tell several calls apart. The class is also a
 * Request subclass whose instances parse the reply into a JSONObject for the listener given at
 * construction.
 */
package com.jalnefen.smclive.RestAPI;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.jalnefen.smclive.Utils.FileLogger;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.PrefsStore;
import com.jalnefen.smclive.listener.ItemCallback;
import com.jalnefen.smclive.listener.ParseCallback;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APIRequestManager extends Request {
    /**
     * Receives the parsed JSONObject from deliverResponse; set once by the constructor.
     */
    private Response.Listener listener;
    Request.Priority mPriority;
    /**
     * Handed to Volley through getParams; for POST or PUT, Volley's default getBody encodes these
     * as a URL-encoded form, and null means no form body.
     */
    private Map<String,String> params;
    private int COMMAND_TYPE= -1;




    /**
     * Only success delivery passes through this class; the error listener goes straight to Volley,
     * which calls it itself when the request fails or parsing gives a ParseError.
     */
    public APIRequestManager(int method, String url, Map<String, String> params,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    /**
     * Posts params as-is with no wrapping of the listeners, so they receive Volley's raw String
     * and VolleyError; no retry policy is set, so Volley's default timeout and retry count apply,
     * unlike the helpers below.
     */
    public static void StringRequest(Context ctx, String url, final byte[] params, Response.Listener<String> listener, Response.ErrorListener errorListener){

        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public byte[] getBody() {
                // The caller's array is sent unchanged, so it must already hold encoded JSON;
                // nothing here converts it.
                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }



    /**
     * Fetches url with GET and no body, passing the reply text through untouched; an exception
     * thrown by the callback is printed and swallowed so it never reaches Volley's delivery
     * thread.
     */
    public static void StringRequestGET(Context ctx, String url, final ParseCallback volleyCallback, final int requestNumber ){
        CommonUtils.logDebug("STRING REQUEST GET");

        CommonUtils.logDebug("URL : "+url);


        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    volleyCallback.onSuccess(response,requestNumber);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try
                {
                    // A network response means the server answered with an error status; its
                    // localized message is forwarded, and when that message is missing a fixed
                    // JSON error is sent instead.
                    if (error != null && error.networkResponse != null) {
                        if (error.getLocalizedMessage() != null && error.getLocalizedMessage() != "") {
                            volleyCallback.onError(error.getLocalizedMessage(),requestNumber);
                        } else {
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong\"}}",requestNumber);
                        }

                    } else {
                        // No network response means no HTTP reply arrived, as with a timeout or no
                        // connection; Volley's own message is used if it has one, else a
                        // connectivity error shaped as JSON with error.message so callers can
                        // parse it like a server error.
                        String message = error.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "{\"error\":{\"message\" : \"Could not connect to server.\"}}";
                        }

                        volleyCallback.onError(message,requestNumber);
                    }
                }catch (Exception e) {
                    // Any failure inside the error path, including one thrown by the callback, is
                    // only logged, so in that case the callback may never hear about the error.
                    CommonUtils.logDebug(">>>>" + e.getLocalizedMessage() + "  " + e.getMessage());
                }
            }
        });

        // Add the request to the RequestQueue.

        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }


    /**
     * POST helper for general API calls: same callback routing as StringRequestGET, but the error
     * text forwarded is the body the server sent, not Volley's message.
     */
    public static void StringRequestPOST(final Context ctx, String url, final byte[] params, final ParseCallback volleyCallback, final int requestNumber ){

        if(false)
        {
            try {
                CommonUtils.logDebug("Params : "+ new String(params, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        CommonUtils.logDebug("STRING REQUEST");
        CommonUtils.logDebug("URL : "+url);

        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    volleyCallback.onSuccess(response,requestNumber);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // These lines and the forward below read error.networkResponse.data; when no
                    // HTTP reply came back, that read throws and control falls to the catch, which
                    // sends the fixed connectivity message instead, so the callback gets exactly
                    // one onError either way.
                    CommonUtils.logError("Error Message : "+error.getMessage());
                    CommonUtils.logError("Localised Error Message : "+error.getLocalizedMessage());
                    // new String(byte[]) decodes with the platform default charset, not the
                    // charset named in the reply headers.
                    CommonUtils.logError("Network Response : "+new String(error.networkResponse.data));
                    volleyCallback.onError(new String(error.networkResponse.data),requestNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if( e instanceof UnknownHostException){
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                        else{
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                    }
                    catch (Exception e1){
                        // If the callback itself throws while handling the fallback message, the
                        // exception is printed and the error goes no further.
                        e1.printStackTrace();
                    }

                }


            }
        }){
            @Override
            public byte[] getBody() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };


        // 60000 ms first timeout and one retry; Volley grows the timeout by the backoff
        // multiplier, so with the default of 1 the retry allows 120000 ms, about three minutes in
        // all before onErrorResponse runs, and the same body is sent again on the retry.
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(60000,1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }


    /**
     * Same flow as StringRequestPOST for graph queries, with two differences: it adds the saved
     * token as a cookie plus a kbn-version header, and it writes success and error text to
     * FileLogger rather than the debug log.
     */
    public static void StringRequestPOSTForGraphs(final Context ctx, String url, final byte[] params, final ParseCallback volleyCallback, final int requestNumber ){

        if(false)
        {
            try {
                CommonUtils.logDebug("Params : "+ new String(params, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        CommonUtils.logDebug("STRING REQUEST");
        CommonUtils.logDebug("URL : "+url);

        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The whole reply is written to the file log before the callback runs, so
                    // large graph replies grow the log file.
                    FileLogger.debug("Success response "+response);
                    volleyCallback.onSuccess(response,requestNumber);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    FileLogger.debug("Error  response ");
                    FileLogger.debug("Error Message : "+error.getMessage());
                    FileLogger.debug("Localised Error Message : "+error.getLocalizedMessage());
                    FileLogger.debug("Network Response : "+new String(error.networkResponse.data));
                    volleyCallback.onError(new String(error.networkResponse.data),requestNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if( e instanceof UnknownHostException){
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                        else{
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                    }
                    catch (Exception e1){
                        e1.printStackTrace();
                    }

                }


            }
        }){
            @Override
            public byte[] getBody() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }



            @Override
            public Map<String, String> getHeaders() {
                // The local map hides the outer params byte array only inside this method; getBody
                // still returns the body. The token is read from PrefsStore each time Volley asks
                // for headers, which happens when the request is actually sent and again on a
                // retry, so the latest saved token is used.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", "happn_token="+PrefsStore.getInstance(ctx).getString("token"));
                params.put("kbn-version","5.5.1");
                // Content-Type is also set as a header here, next to getBodyContentType which
                // reports the JSON type with a charset.
                params.put("Content-Type", "application/json");

                return params;
            }

        };


        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(60000,1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }



    /**
     * POST helper for point queries in newline-delimited JSON: the Content-Type header names
     * application/x-ndjson while getBodyContentType still reports JSON, and params must already
     * hold the ndjson text since nothing here reformats it. Headers, retry and error routing match
     * StringRequestPOSTForGraphs.
     */
    public static void StringRequestPOSTForPoint(final Context ctx, String url, final byte[] params, final ParseCallback volleyCallback, final int requestNumber ){

        if(false)
        {
            try {
                CommonUtils.logDebug("Params : "+ new String(params, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        CommonUtils.logDebug("URL : "+url);

        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    FileLogger.debug("Success response "+response);
                    volleyCallback.onSuccess(response,requestNumber);


                } catch (Exception e) {
                    // Only the callback can throw here, since the log call runs first; the failure
                    // is logged and swallowed.
                    FileLogger.debug("Failed  response ");

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    FileLogger.debug("Error  response ");
                    CommonUtils.logError("Error Message : "+error.getMessage());
                    CommonUtils.logError("Localised Error Message : "+error.getLocalizedMessage());
                    CommonUtils.logError("Network Response : "+new String(error.networkResponse.data));
                    volleyCallback.onError(new String(error.networkResponse.data),requestNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if( e instanceof UnknownHostException){
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                        else{
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                        // Logged after either fallback call returns, so it marks that the fallback
                        // message reached the callback.
                        FileLogger.debug("onErrorResponse ");

                    }
                    catch (Exception e1){
                        FileLogger.debug("onErrorResponse exception");

                        e1.printStackTrace();
                    }

                }


            }
        }){
            @Override
            public byte[] getBody() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }



            @Override
            public Map<String, String> getHeaders() {
                // The token cookie is read from PrefsStore at send time, so it reflects whatever
                // token is saved when Volley executes the request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Cookie", "happn_token="+PrefsStore.getInstance(ctx).getString("token"));
                params.put("kbn-version","5.5.1");
                params.put("Content-Type", "application/x-ndjson");

                return params;
            }
        };


        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(60000,1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }


    /**
     * Sends params with PUT and reports to ItemCallback: success goes to onUpdateSuccess rather
     * than onSuccess, so a caller can tell an update reply from a read; errors take the same path
     * as the POST helpers.
     */
    public static void TestPostStringRequestPUT(final Context ctx, String url, final byte[] params, final ItemCallback volleyCallback, final int requestNumber ){


        FileLogger.debug("STRING REQUEST");
        FileLogger.debug("URL : "+url);

        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    FileLogger.debug("Success response "+response);
                    // requestNumber is passed back unchanged so the caller can match this reply to
                    // the update it made.
                    volleyCallback.onUpdateSuccess(response,requestNumber);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    FileLogger.debug("Error  response ");
                    FileLogger.debug("Error Message : "+error.getMessage());
                    FileLogger.debug("Localised Error Message : "+error.getLocalizedMessage());
                    FileLogger.debug("Network Response : "+new String(error.networkResponse.data));
                    volleyCallback.onError(new String(error.networkResponse.data),requestNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if( e instanceof UnknownHostException){
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                        else{
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                    }
                    catch (Exception e1){
                        e1.printStackTrace();
                    }

                }


            }
        }){
            @Override
            public byte[] getBody() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }




            @Override
            public Map<String, String> getHeaders() {

                // Only Content-Type is sent; unlike the graph and point helpers, no token cookie
                // is added.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");

                return params;
            }

        };


        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(60000,1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }


    /**
     * POST counterpart of TestPostStringRequestPUT: same headers, retry policy and error handling,
     * but success goes to ItemCallback.onSuccess.
     */
    public static void TestPostStringRequestReadValueFromServer(final Context ctx, String url, final byte[] params, final ItemCallback volleyCallback, final int requestNumber ){


        FileLogger.debug("STRING REQUEST");
        FileLogger.debug("URL : "+url);

        // Request a string response from the provided URL.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    FileLogger.debug("Success response "+response);
                    // The reply text is passed on unparsed; turning it into values is left to the
                    // callback.
                    volleyCallback.onSuccess(response,requestNumber);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    FileLogger.debug("Error  response ");
                    FileLogger.debug("Error Message : "+error.getMessage());
                    FileLogger.debug("Localised Error Message : "+error.getLocalizedMessage());
                    FileLogger.debug("Network Response : "+new String(error.networkResponse.data));
                    volleyCallback.onError(new String(error.networkResponse.data),requestNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if( e instanceof UnknownHostException){
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                        else{
                            volleyCallback.onError("{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}",requestNumber);

                        }
                    }
                    catch (Exception e1){
                        e1.printStackTrace();
                    }

                }


            }
        }){
            @Override
            public byte[] getBody() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }




            @Override
            public Map<String, String> getHeaders() {

                // Same header map as the PUT helper, so requests from both helpers go out without
                // the token cookie.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");

                return params;
            }

        };


        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(60000,1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));



        VolleySingleton.getInstance(ctx).addToRequestQueue(jsObjRequest);


    }

    /********************************************Override Properties********************************/


    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {

            // Decodes with the charset from the Content-Type header; Volley's HttpHeaderParser
            // falls back to ISO-8859-1 when the header names none.
            String jsonString =new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are parsed so Volley can cache the result under its usual rules; a
            // body that is not a JSON object, such as a JSON array or an empty body, throws
            // JSONException and becomes a ParseError for the error listener.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }

    }




    @Override
    protected void deliverResponse(Object response) {

        // Runs on Volley's delivery thread with the JSONObject built by parseNetworkResponse.
        listener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the map given to the constructor; Volley reads it when building a form body.
        return params;
    }
    @Override
    public int compareTo(Object another) {
        // Returning 0 makes every pair of these requests compare equal, so the queue orders them
        // neither by priority nor by the order they were added.
        return 0;
    }


}
