package com.jalnefen.smclive.listener;

/**
 * Receivers get the item, or a string for it, with the number its request was sent with.
 */
public interface ItemCallback {
    void onSuccess(Object item, int requestNumber);
    void onError(String item, int requestNumber);
    void onUpdateSuccess(Object item, int requestNumber);
}
