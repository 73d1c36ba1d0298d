package com.prirato.androidworld;

/**
 * Listener notified when a bird entry's data is reset
 */
public interface BirdDataReset {
    /**
     * Receives the reset entry together with the quantity listener tied to it.
     */
    void onBirdDataReset(BirdListData data, BirdQtyChangeAction listener);
}
