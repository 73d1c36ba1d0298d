package com.prirato.androidworld;

/**
 * Listener for changes to a bird entry's quantity
 */
public interface BirdQtyChangeAction {
    /**
     * Receives the entry with its new quantity and the quantity it had before the change.
     */
    void changeBirdQty(BirdListData data, int newQty, int oldQty);
}
