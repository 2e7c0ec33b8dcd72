package com.example.estewardslib.util;

/**
 * Title bar callbacks; Header binds the bar itself.
 */
public class HeaderLayout {

    /** 标题栏右侧按钮点击 */
    public interface onRightClickListener {
        void onClick();
    }
}
