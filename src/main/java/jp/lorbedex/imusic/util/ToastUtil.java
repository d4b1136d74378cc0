package jp.lorbedex.imusic.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;
    public static void showToast(Context context, String s) {
        if (toast != null) {
            toast.cancel();
        } else {
            toast = new Toast(context);
        }
        toast = Toast.makeText(context,s, Toast.LENGTH_SHORT);
        toast.show();
    }
}
