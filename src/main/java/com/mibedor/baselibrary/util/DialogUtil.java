/*
 * Builds an alert telling the user their login or account is no longer valid, and on OK leaves the
 * current screens for the login screen. The message is picked by comparing the code with the three
 * codes in Constants. The click handler sends the exit-app and finish-activity broadcasts, starts
 * the login activity by class name, then clears the showing flag in preferences.
 */
package com.mibedor.baselibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Window;

import com.mibedor.baselibrary.Constants;
import com.mibedor.baselibrary.R;

public class DialogUtil {
    public static AlertDialog createAccountExceptionDialog(final Context mContext,int code) {
        Resources res = mContext.getResources();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle(res.getString(R.string.warm_prompt));
        // The three checks are independent, so a code other than 10, 11 or 12 sets no message and
        // the dialog shows only its title.
        if (code == Constants.TOKEN_EXPIRED) {
            mBuilder.setMessage(res.getString(R.string.account_overdue));
        }
        if (code == Constants.LOGIN_EXCEPTION) {
            mBuilder.setMessage(res.getString(R.string.account_login));
        }
        if (code == Constants.ACCOUNT_INFO_EXCEPTION){
            mBuilder.setMessage(res.getString(R.string.account_exception));
        }

        mBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //退出程序
                Intent exitAppIntent = new Intent(Constants.EXIT_APP_BROADCAST_TAG);
                mContext.sendBroadcast(exitAppIntent);
            /*返回登录页*/
                Intent mIntent = new Intent(Constants.FINISH_ACTIVITY_BROADCAST_TAG);
                mContext.sendBroadcast(mIntent);
                Intent toLoginIntent = new Intent();
                // The login activity is named only as a string, so a wrong or renamed class name
                // shows up only at runtime when startActivity cannot resolve it.
                toLoginIntent.setClassName(mContext.getApplicationContext(),
                        "com.mibedor.bigcalculate.activity.LoginActivity");
                mContext.startActivity(toLoginIntent);
                //重置dialog展示标识
                PreferenceUtils.setPrefBoolean(mContext,Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING,false);
            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(false);
        // The back key and outside touches cannot close the dialog, so the user leaves it through
        // the OK button.
        mDialog.setCancelable(false);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }

}
