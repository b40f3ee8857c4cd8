// Part of the Umeng share stand-in: the board itself, a dialog listing the buttons' labels.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public final class ShareBoard {
    private ShareBoard() {
    }

    public static AlertDialog open(Activity activity, final List<SnsPlatform> buttons, final ShareBoardlistener listener,
                                   ShareBoardConfig config) {
        String[] labels = new String[buttons.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = buttons.get(i).mShowWord;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onclick(buttons.get(which), null);
            }
        });
        if (config != null && config.cancelVisible) {
            builder.setNegativeButton(config.cancelText, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
