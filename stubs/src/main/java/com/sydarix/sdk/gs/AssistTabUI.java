/*
 * Stand-in for the game assistant app (loaded by DexLoader from SingleGameAssistApk.apk; the class
 * is found through the loader's parent, the app's class loader). A plain dialog that lists the
 * menu items it is given; the SDK calls it by reflection.
 */
package com.sydarix.sdk.gs;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AssistTabUI {

    private final Activity activity;
    private final String[] menu;
    private AlertDialog dialog;

    /** menuStr: the menu item names, each followed by "@". */
    public AssistTabUI(Activity activity, String menuStr) {
        this.activity = activity;
        List<String> names = new ArrayList<>();
        for (String name : (menuStr == null ? "" : menuStr).split("@")) {
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        this.menu = names.toArray(new String[0]);
    }

    public void showDlg() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).setTitle("游戏精灵").setItems(menu, null).create();
        }
        dialog.show();
    }

    public void onExitGame() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public Integer getVersion() {
        return 1;
    }
}
