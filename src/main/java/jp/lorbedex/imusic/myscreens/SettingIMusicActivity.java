/*
 * Shows the settings screen with two close buttons and two action rows. One row opens a fixed web
 * page in whatever app handles a view intent; the other sends the user to this app's store
 * listing. openMarket tries the market: scheme first, falls back to the store's web address, and
 * shows a toast only if neither launch succeeds.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.util.ToastUtil;

public class SettingIMusicActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout titleLayout;
    private ImageButton leftButton;
    private ButtonIos backButton;
    private RelativeLayout mainLayout;
    private RelativeLayout firstItemLayout;
    private RelativeLayout themeLayout;
    private RelativeLayout rateLayout;

    private void bindViews() {
        titleLayout = findViewById(R.id.rlt_title_setting);
        leftButton = findViewById(R.id.btn_left);
        backButton = findViewById(R.id.btn_back_setting);
        mainLayout = findViewById(R.id.rlt_setting_main);
        firstItemLayout = findViewById(R.id.rlt_1);
        themeLayout = findViewById(R.id.rlt_theme_blue_apps);
        rateLayout = findViewById(R.id.rlt_rate_apps);
        // Listeners defined here
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
    }

    public void openMarket() {
        // getPackageName makes the URI point at this app's own listing under whatever application
        // id it is built with.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Throws ActivityNotFoundException when nothing handles the market: scheme, which
            // leads to the web fallback below.
            startActivity(rateApp);
        } catch (ActivityNotFoundException e) {
            // fall back to the Play Store web page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception e2) {
                // The second attempt catches any Exception, so a failed web fallback ends in a
                // toast rather than a thrown exception.
                ToastUtil.showToast(getApplicationContext(), "unable to find market app");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton || v == leftButton) {
            finish();
        } else if (v == themeLayout) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://apps-privacy.example/"));
            // Unlike openMarket, this launch has no catch, so ActivityNotFoundException propagates
            // if no app handles the address.
            startActivity(intent);
        } else if (v == rateLayout) {
            openMarket();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindViews();
    }

}
