/*
 * Shows a full-width dialog pinned to the bottom of the screen with six tappable rows. Tapping a
 * row closes the dialog and saves the matching entry of the `server_domain` string array under the
 * `serverDomain` preference. The constructor has to run its steps in order: it removes the title,
 * sets the layout, sizes the window, wires the rows and then loads the array. Rows map to array
 * indexes 0 to 5 in a fixed order.
 */
package com.mibedor.bigcalculate.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;

public class DomainDialog extends Dialog implements View.OnClickListener{

    private TextView devDomainTv, preDomainTv, testDomainTv,
            usertestDomainTv, demoDomainTv, wxDomainTv;

    private String[] domains;

    public DomainDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_domain_lv);
        initWindow();
        findViews();
        // The array must hold at least six entries, since onClick reads indexes up to 5; a shorter
        // array makes the later rows throw ArrayIndexOutOfBoundsException.
        domains = getContext().getResources().getStringArray(R.array.server_domain);
    }

    public void showDialog() {
        // The guard keeps repeated calls from calling show again on a dialog that is already up.
        if (!this.isShowing()) {
            this.show();
        }
    }

    private void findViews() {
        devDomainTv = (TextView) findViewById(R.id.dev_domain_tv);
        devDomainTv.setOnClickListener(this);
        preDomainTv = (TextView) findViewById(R.id.pre_domain_tv);
        preDomainTv.setOnClickListener(this);
        testDomainTv = (TextView) findViewById(R.id.test_domain_tv);
        testDomainTv.setOnClickListener(this);
        usertestDomainTv = (TextView) findViewById(R.id.usertest_domain_tv);
        usertestDomainTv.setOnClickListener(this);
        demoDomainTv = (TextView) findViewById(R.id.demo_domain_tv);
        demoDomainTv.setOnClickListener(this);
        wxDomainTv = (TextView) findViewById(R.id.wx_domain_tv);
        wxDomainTv.setOnClickListener(this);
    }

    public void initWindow() {
        // Full width, wrapped height and bottom gravity together make the dialog sit along the
        // bottom edge like a sheet.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the preference is written, so the write happens whether
        // or not dismissal finishes first; a view id outside the six cases writes nothing.
        dismiss();
        switch (v.getId()) {
            case R.id.dev_domain_tv:
                PreferenceUtils.setPrefString(getContext(), "serverDomain", domains[0]);
                break;
            case R.id.pre_domain_tv:
                PreferenceUtils.setPrefString(getContext(), "serverDomain", domains[1]);
                break;
            case R.id.test_domain_tv:
                PreferenceUtils.setPrefString(getContext(), "serverDomain", domains[2]);
                break;
            case R.id.usertest_domain_tv:
                PreferenceUtils.setPrefString(getContext(), "serverDomain", domains[3]);
                break;
            case R.id.demo_domain_tv:
                PreferenceUtils.setPrefString(getContext(), "serverDomain", domains[4]);
                break;
            case R.id.wx_domain_tv:
                PreferenceUtils.setPrefString(getContext(), "serverDomain", domains[5]);
                break;
        }
    }


}
