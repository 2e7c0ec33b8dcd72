package com.branerio.permission;

import java.util.List;

/**
 * Outcome of a QQPermission request.
 */
public interface IResult {
    /** Every permission asked for is granted. */
    void permit();

    /** At least one was refused; the list holds the refused ones. */
    void refuse(List<String> refused);
}
