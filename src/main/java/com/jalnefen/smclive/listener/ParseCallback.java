package com.jalnefen.smclive.listener;

import org.json.JSONException;

/**
 * Only onJsonEvent may throw JSONException; callers of it must handle it.
 */
public interface ParseCallback {
    void onObjectEvent(Object item, int requestNumber);
    void  onJsonEvent(String item, int requestNumber) throws JSONException;
}
