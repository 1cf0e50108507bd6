package com.jalnefen.smclive.listener;

/**
 * Receivers get the item, or a string for it, with its position.
 */
public interface ItemCallback {
    void onItemEvent(Object item, int position);
    void onStringEvent(String item, int position);
    void onItemRemoved(Object item, int position);
}
