package com.dranotia.refreshrecycler.interfaces;

/**
 * Called when the list is scrolled to its end and should load the next page.
 */
public interface LoadmoreListener {
    void loadMore();
}
