package com.prirato.androidworld;

/**
 * Listener for changes to a bird entry's quantity
 */
public interface BirdQtyChangeAction {
    /**
     * Receives the entry with its quantity before and after the change.
     */
    void changeBirdQty(BirdListData mChecklistData, int oldQty, int newQty);
}
