/*
 * Extends the estewardslib BaseBean, not com.example.huilin.BaseBean, and carries a HuafeiBeanItem
 * in data.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.estewardslib.base.BaseBean;

public class HuafeiBean extends BaseBean{
    public HuafeiBeanItem data;
}
