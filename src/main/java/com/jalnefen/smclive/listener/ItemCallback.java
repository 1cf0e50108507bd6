package com.jalnefen.smclive.listener;

/**
 * Receivers get the item, or a string for it, with the number its request was sent with.
 */
public interface ItemCallback {
    void onItemEvent(Object item, int requestNumber);
    void onStringEvent(String item, int requestNumber);
    void onItemRemoved(Object item, int requestNumber);
}
