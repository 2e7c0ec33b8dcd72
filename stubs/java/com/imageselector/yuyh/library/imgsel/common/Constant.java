// Small replacement for the image selector library (not served): the selection it remembers between openings.
package com.imageselector.yuyh.library.imgsel.common;

import java.util.ArrayList;

public class Constant {
    /** Paths chosen last time; with rememberSelected they start checked and are replaced on confirm. */
    public static ArrayList<String> imageList = new ArrayList<>();
}
