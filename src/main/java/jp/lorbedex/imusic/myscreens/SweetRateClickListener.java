/*
 * Opens the rating flow on the main activity, records "check" = 1 in the given preferences editor
 * and closes the dialog. commit writes synchronously and returns only once the write is done,
 * unlike apply.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SweetRateClickListener implements SweetAlertDialog.OnSweetClickListener {
    final MainMusicPlayerActivity activity;
    final SharedPreferences.Editor editor;
    final SweetAlertDialog dialog;

    SweetRateClickListener(MainMusicPlayerActivity activity,
                            SharedPreferences.Editor editor, SweetAlertDialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.rateApp();
        editor.putInt("check", 1);
        editor.commit();
        dialog.dismiss();
    }
}
