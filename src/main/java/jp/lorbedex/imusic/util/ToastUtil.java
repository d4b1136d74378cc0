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
        // The application context, so the kept toast holds no screen that has gone.
        toast = Toast.makeText(context.getApplicationContext(),s, Toast.LENGTH_SHORT);
        toast.show();
    }
}
