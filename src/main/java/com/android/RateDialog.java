/*
 * Shows a rate-this-app dialog on launches after the first, at most twice, and keeps its counters
 * in the private "rate" preferences. show reads the package name, the prompt count and a launch
 * flag, and picks the message and button labels by the default locale. It shows an AlertDialog
 * whose negative button opens the store page, then increments the count. The launch flag is
 * written on every call, so the first call only marks the launch.
 */
package com.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

public class RateDialog {

    public static void show(final Context ctx) {

        // If the package lookup throws, pkgname keeps its initial value and the condition below
        // then skips the dialog.
        String pkgname = "";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            pkgname = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences mSettings = ctx.getSharedPreferences("rate",
                Context.MODE_PRIVATE);
        // For example, the first call reads haslunch false and shows nothing. The second call
        // reads true with tiptimes 0 and shows the dialog, then the third shows it with tiptimes
        // 1; from then on tiptimes is 2 and the dialog stays hidden.
        int tiptimes = mSettings.getInt("tiptimes", 0);
        boolean haslunch = mSettings.getBoolean("haslunch", false);

        // The dialog is shown from the second launch on, at most twice
        if (haslunch && tiptimes < 2 && !pkgname.equals("")) {

            String messageString = "", negativeString = "", positiveString = "";
            Locale l = Locale.getDefault();

            // The locale's country and language choose the text; a locale not matched by the first
            // two tests gets the English strings.
            if (l.getCountry().equals("")) {
                messageString = "请给5星评价，你将获得更精彩的游戏旅程！";
                negativeString = "";
                if (tiptimes == 1) {
                    positiveString = "";
                } else {
                    positiveString = "";
                }
            } else if (l.getCountry().equals("")
                    || l.getLanguage().equals("")) {
                messageString = "請給5星評價，你將獲得更精彩的遊戲旅程！";
                negativeString = "";
                if (tiptimes == 1) {
                    positiveString = "";
                } else {
                    positiveString = "";
                }
            } else {
                messageString = "If you like this game.Please rank us 5 stars!Thank You!";
                negativeString = "Rate";
                if (tiptimes == 1) {
                    positiveString = "";
                } else {
                    positiveString = "";
                }
            }

            // Copied into a final local so the anonymous click listener can capture it.
            final String pkgname1 = pkgname;
            
            new AlertDialog.Builder(ctx).setMessage(messageString)

                    .setNegativeButton(negativeString,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // FLAG_ACTIVITY_NEW_TASK lets the store page start even when
                                    // ctx is not an Activity.
                                    Uri uri = Uri
                                            .parse("market://details?id=" + pkgname1);
                                    Intent it = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ctx.startActivity(it);
                                }
                            })
                    .setPositiveButton(positiveString,
                            new DialogInterface.OnClickListener() {
                                // The positive button only dismisses the dialog.
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).show();

            // Counted only when the dialog was actually shown.
            SharedPreferences.Editor ed = mSettings.edit();
            ed.putInt("tiptimes", tiptimes + 1);
            ed.commit();
        }

        // Written on every call, whether or not the dialog appeared.
        SharedPreferences.Editor ed = mSettings.edit();
        ed.putBoolean("haslunch", true);
        ed.commit();
    }

}
