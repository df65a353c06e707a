/*
 * When clicked, opens a fixed translation web page through an ACTION_VIEW intent.
 */
package com.drarinor.missedcallalarm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class TranslationLinkClickListener implements View.OnClickListener {

    private MainActivity activity;

    TranslationLinkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Launch browser to the translation page
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/products/missed-call-alarm/translation"));
            // startActivity throws when no installed app can open the link; the short toast then
            // takes the place of a crash.
            activity.startActivity(browserIntent);
        } catch (Exception ex) {
            Toast.makeText(activity, "Cannot open the page", Toast.LENGTH_SHORT).show();
        }
    }
}
