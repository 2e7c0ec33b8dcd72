package com.example.estewardslib.base;

/**
 * Base of the tab host and the goods screens. It runs the same start-up sequence as BaseActivity
 * and has the same fields and loading dialog.
 */
public abstract class Base1Activity extends BaseActivity {
}
