/*
 * Robolectric tests of the main screen's back press. The first press shows a SweetAlertDialog
 * asking for a rating, and cancelling it finishes the screen. Confirming instead starts the store
 * link and stores check=1 in the "launchMarket" preferences. From then on, also after a new start,
 * back finishes at once.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jp.lorbedex.imusic.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackRateTest {

    private MainMusicPlayerActivity main;

    @Before
    public void setUp() {
        TestSupport.resetState();
        main = TestSupport.startApp();
    }

    /** Presses back and returns the rate dialog it shows. */
    private SweetAlertDialog back() {
        main.onBackPressed();
        // The newest dialog is cast to SweetAlertDialog; back() then asserts it is showing.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstBackAsksForRatingAndLaterLeaves() {
        SweetAlertDialog dialog = back();
        assertFalse(main.isFinishing());
        // The button ids come from the dialog library's own resources.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void yesOpensMarketOnceAndBackThenLeaves() {
        SweetAlertDialog dialog = back();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("market://details?id=jp.lorbedex.imusic", TestSupport.nextStarted().getDataString());
        // The flag lives in the preferences, which is why a fresh screen still sees it.
        assertEquals(1, main.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getInt("check", 0));
        assertFalse(main.isFinishing());

        // from then on, also after a restart, back leaves without asking
        main = TestSupport.startApp();
        main.onBackPressed();
        // The latest dialog is still the earlier one, so this press showed no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }
}
