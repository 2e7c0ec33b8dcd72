/*
 * Classifies a local version against a server's max and min versions, each a dot-separated string
 * of integers compared position by position up to the shorter length. A local version below max
 * and at or above min gives ShouldUpdate, below both gives MustUpdate, otherwise DoNothing.
 */
package com.zensavan.huilin.help.update;

/**
 * 版本比较类
 *
 * 需要传入三个版本号：max min local
 */
public class VersionCompare {

    public static final int DoNothing = 0;
    public static final int ShouldUpdate = 1;
    public static final int MustUpdate = 2;

    /**
     * For example, local "1.1.9" against max "1.3.0" and min "1.2.0" is below max (1 < 3) and
     * below min (1 < 2), so the result is MustUpdate.
     */
    public static int compareVersionString(String max, String min, String local) {

        String[] maxList = max.split("\\.");
        String[] minList = min.split("\\.");
        String[] list = local.split("\\.");

        if (isSmallerThanMaxVersion(list, maxList)) {
            if (isBigerOrEqualThanMinVersion(list, minList)) {
                return ShouldUpdate;
            } else {
                return MustUpdate;
            }
        } else {
            return DoNothing;
        }
    }

    /**
     * 当前版本小于最高版本
     */
    private static Boolean isSmallerThanMaxVersion(String[] list, String[] maxList) {
        // Only positions present in both versions are compared, so local "1.2" against max "1.2.1"
        // counts as not smaller; a non-numeric part makes parseInt throw NumberFormatException.
        for (int i = 0; i < list.length && i < maxList.length; i++) {
            int value = Integer.parseInt(list[i]);
            int maxValue = Integer.parseInt(maxList[i]);
            if (value < maxValue) {
                return true;
            } else if (value > maxValue) {
                return false;
            }
        }
        return false;
    }

    /**
     * 当前版本大于等于最低版本
     */
    private static Boolean isBigerOrEqualThanMinVersion(String[] list, String[] minList) {
        for (int i = 0; i < list.length && i < minList.length; i++) {
            int value = Integer.parseInt(list[i]);
            int minValue = Integer.parseInt(minList[i]);
            if (value > minValue) {
                return true;
            } else if (value < minValue) {
                return false;
            }
        }
        // An equal common prefix counts as meeting the minimum, so local "1.2" passes min "1.2.0".
        return true;
    }
}
