package com.zensavan.huilin.bean;

import com.zensavan.huilin.moudles.mine.adapter.ProfileIntentAdapter;

/**
 * 购物意向（个人资料页可多选的一项）
 */
public class ProfileIntent implements ProfileIntentAdapter.Dummy {
    private int id;//意向编号
    private String dicname;//意向名称
    /**
     * Primitive boolean, so an unset value reads as false. ProfileActivity sets it again from the
     * profile's chosen ids after loading.
     */
    private boolean ischecked;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * The row text is the dictionary name.
     */
    @Override
    public String getTitle() {
        return dicname;
    }

    @Override
    public boolean isChecked() {
        return ischecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.ischecked = checked;
    }
}
