package com.peldevia.adapterlibrary.interfaces;

/**
 * Fills one item view with its data.
 */
public interface Converter<T> {
    void convert(Holder holder, T item);
}
