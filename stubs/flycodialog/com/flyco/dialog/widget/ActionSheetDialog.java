// Stand-in for FlycoDialog ActionSheetDialog (not served): a small working dialog listing the items; only the members this app calls.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final ListView listView;

    /** animateView is not used: the sheet shows without an animation. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The sheet is built without a title line, so there is none to show or hide. */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        return this;
    }

    public void setOnOperItemClickL(final OnOperItemClickL listener) {
        listView.setOnItemClickListener(listener::onOperItemClick);
    }
}
