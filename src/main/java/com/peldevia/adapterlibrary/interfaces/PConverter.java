package com.peldevia.adapterlibrary.interfaces;

/**
 * Like Converter, and also gets the item's position in the list.
 */
public interface PConverter<T> {
    void convert(Holder holder, T item, int position);
}
