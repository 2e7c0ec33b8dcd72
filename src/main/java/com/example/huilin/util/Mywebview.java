package com.example.huilin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class Mywebview extends WebView {
  
/**
 * Two-argument constructor that layout XML inflation calls; nothing is added to WebView.
 */
public Mywebview(final Context context, AttributeSet attrs) {  
  super(context, attrs);  
}  
  
}
