/*
 * Dialog button handler that asks the system to uninstall a package through an ACTION_DELETE
 * intent.
 */
package com.drarinor.missedcallalarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UninstallClickListener implements DialogInterface.OnClickListener {

    private MainActivity activity;
    private String packageName;

    UninstallClickListener(MainActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            if (packageName != null && !packageName.equals("")) {
                Intent deleteIntent = new Intent(Intent.ACTION_DELETE);
                // The target is the given name with "free" appended, so "com.example.app" becomes
                // "package:com.example.appfree"; a null or empty name does nothing, and exceptions
                // from startActivity are ignored.
                deleteIntent.setData(Uri.parse("package:" + packageName + "free"));
                activity.startActivity(deleteIntent);
            }
        } catch (Exception ex) {

        }
    }
}
