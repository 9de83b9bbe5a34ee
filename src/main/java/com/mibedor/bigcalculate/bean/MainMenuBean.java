/*
 * Main menu entry that holds a drawable resource id and a label; the menu id is stored in the
 * inherited id field.
 */
package com.mibedor.bigcalculate.bean;

/**
 * 主界面菜单项：图标、名称，id 区分菜单
 */
public class MainMenuBean extends BaseBean {
    private int picRes;
    private String name;

    public MainMenuBean(int picRes, String name, long id) {
        this.picRes = picRes;
        this.name = name;
        setId(id);
    }

    public int getPicRes() {
        return picRes;
    }

    public String getName() {
        return name;
    }
}
