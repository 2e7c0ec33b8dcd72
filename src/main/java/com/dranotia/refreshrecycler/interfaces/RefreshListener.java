package com.dranotia.refreshrecycler.interfaces;

/**
 * Called when the list should load its first page again (pull-down or doRefresh).
 */
public interface RefreshListener {
    void onRefrsh();
}
