package com.mibedor.bigcalculate;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host set-up for every run under Robolectric (robolectric.properties names it): a text toast has its
 * text view, as on the SDK this app targets (22); Robolectric's has none.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        view.addView(textView);
        toast.setView(view);
        return toast;
    }
}
