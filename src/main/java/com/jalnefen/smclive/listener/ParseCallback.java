package com.jalnefen.smclive.listener;

import org.json.JSONException;

/**
 * Only onError may throw JSONException; callers of it must handle it.
 */
public interface ParseCallback {
    void onSuccess(Object item, int requestNumber);
    void  onError(String item, int requestNumber) throws JSONException;
}
