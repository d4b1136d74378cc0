/*
 * Dismisses its dialog, then sends "back_pressed" through AppEvents, the result
 * ActivityBackListener checks for before finishing the main activity.
 */
package jp.lorbedex.imusic.myscreens;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jp.lorbedex.imusic.listener.AppEvents;

class SweetBackClickListener implements SweetAlertDialog.OnSweetClickListener {
    final MainMusicPlayerActivity activity;
    final SweetAlertDialog dialog;

    SweetBackClickListener(MainMusicPlayerActivity activity,
                           SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
        AppEvents.sendEvent("back_pressed", activity);
    }
}
