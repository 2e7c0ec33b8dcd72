/*
 * Two-outcome callback: permit() takes no arguments, and refuse() receives a list of permission
 * strings.
 */
package com.zensavan.huilin.interfaces;

import java.util.List;

public interface PermissionCallback {
    public void permit();
    public void refuse(List<String> PermissionList);
}
