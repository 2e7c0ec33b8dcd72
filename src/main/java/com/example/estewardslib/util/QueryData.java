package com.example.estewardslib.util;

/**
 * One request for OptData: callData runs on a worker thread and returns the reply text, showData
 * gets the parsed bean on the main thread, or null when there was no reply or it could not be
 * parsed.
 */
public interface QueryData<T> {

    String callData();

    void showData(T t);
}
