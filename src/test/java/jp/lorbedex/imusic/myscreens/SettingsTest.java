/*
 * Goes from the main screen's settings button into SettingIMusicActivity and checks where its rows
 * lead. The privacy row opens a web page. The rate row tries the market app, then the store's web
 * page, then gives up with a toast. Back finishes the screen. TestSupport.nextStarted reads each
 * started intent in turn.
 */
package jp.lorbedex.imusic.myscreens;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsButtonOpensSettingsWithPrivacyRateAndBack() {
        TestSupport.resetState();
        MainMusicPlayerActivity main = TestSupport.startApp();
        main.findViewById(R.id.bt_setting_from_songs).performClick();
        Intent opened = TestSupport.nextStarted();
        assertEquals(SettingIMusicActivity.class.getName(), opened.getComponent().getClassName());
        SettingIMusicActivity settings = Robolectric.buildActivity(SettingIMusicActivity.class, opened).setup().get();

        settings.findViewById(R.id.rlt_theme_blue_apps).performClick();
        // The privacy row starts a view intent for a web page.
        assertEquals("https://apps-privacy.example/", TestSupport.nextStarted().getDataString());

        // the market app first
        settings.findViewById(R.id.rlt_rate_apps).performClick();
        assertEquals("market://details?id=jp.lorbedex.imusic", TestSupport.nextStarted().getDataString());

        // no market app: the store's web page, if a browser takes it
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, startActivity fails for intents no activity resolves. The
        // market intent has no resolver, so the screen falls back to the web page.
        shadowOf(app).checkActivities(true);
        String page = "http://play.google.com/store/apps/details?id=jp.lorbedex.imusic";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers a browser activity for exactly the store page intent, so that intent alone
        // resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        settings.findViewById(R.id.rlt_rate_apps).performClick();
        assertEquals(page, TestSupport.nextStarted().getDataString());

        // nothing takes either
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(web, "browser");
        settings.findViewById(R.id.rlt_rate_apps).performClick();
        // Now neither intent resolves, so nothing is started and the toast shows instead.
        assertNull(TestSupport.nextStarted());
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_back_setting).performClick();
        assertTrue(settings.isFinishing());
    }
}
