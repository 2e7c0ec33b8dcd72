/*
 * Extends the estewardslib BaseBean, not com.example.huilin.BaseBean, and exposes data as a public
 * field.
 */
package com.example.huilin.gouwu.bean;

import com.example.estewardslib.base.BaseBean;

public class RedRainBean extends BaseBean {

    public RedRainBeanItem data;

}
