package com.nortalor.interfaces;

/**
 * Answer of a post to the collector: the response body, or null when nothing came back.
 */
public interface NortaLorWebResult {
    void result(String response);
}
