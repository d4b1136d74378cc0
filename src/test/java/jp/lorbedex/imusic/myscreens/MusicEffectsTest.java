/*
 * Robolectric tests of the effects screen opened from the player's equalizer button. They cover
 * the preset spinner, the enable switch, the five band sliders, the bass boost and virtualizer
 * sliders, and headset broadcasts, all checked against PlayerState's effects and AppPreferences.
 * setUp builds the player screen and creates PlayerService from the service intent that screen
 * started. Tests call service.initPlayer again to check that a fresh player applies what is
 * stored. openEffects builds a new screen each time from the next started intent, so a second
 * screen reads back what the first one stored.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.custom.VerticalSeekBar;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.services.PlayerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicEffectsTest {

    private PlaylistMusicPlayerActivity player;
    private PlayerService service;

    @Before
    public void setUp() {
        TestSupport.resetState();
        // the player screen starts PlayerService, whose initPlayer makes the effects
        player = Robolectric.buildActivity(PlaylistMusicPlayerActivity.class).setup().get();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // buildService with create runs only onCreate, not onStartCommand.
        service = Robolectric.buildService(PlayerService.class, start).create().get();
    }

    /** Taps the equalizer button of the disk screen and builds the screen it opens. */
    private MusicEffects openEffects() {
        player.findViewById(R.id.img_equalizer).performClick();
        MusicEffects effects = Robolectric.buildActivity(MusicEffects.class, TestSupport.nextStarted()).setup().get();
        idle();
        return effects;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a band slider to this part of its height from its top (a quarter: progress 3/4 of max). */
    private static void dragBand(MusicEffects effects, int band, float fromTop) {
        // The band sliders have the band numbers 0 to 4 as their view ids.
        VerticalSeekBar bar = effects.findViewById(band);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events use the same y of height times fromTop, and a negative fraction
            // lands above the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, bar.getHeight() * fromTop, 0));
        }
    }

    private static void headset(MusicEffects effects, Integer state) {
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        // With a null state the intent carries no "state" extra at all.
        if (state != null) {
            plug.putExtra("state", state);
        }
        effects.sendBroadcast(plug);
        idle();
    }

    @Test
    public void equalizerButtonOpensEffectsThatAreStoredAndRestored() {
        MusicEffects effects = openEffects();
        Spinner presets = effects.findViewById(R.id.spinnerPreset);
        SwitchButton enable = effects.findViewById(R.id.tvSwipeEnableOrNot);
        // "Close" comes first, then the device presets.
        assertEquals(3, presets.getCount());
        assertEquals("Close", presets.getItemAtPosition(0));
        assertEquals("Pop", presets.getItemAtPosition(2));
        assertFalse(enable.isChecked());
        // While the switch is off, each of the five band sliders is disabled.
        for (int band = 0; band < 5; band++) {
            assertFalse(effects.findViewById(band).isEnabled());
        }

        enable.performClick();
        idle();
        assertTrue(PlayerState.equalizer.getEnabled());
        assertEquals("1", AppPreferences.getEqualizerOn());
        assertTrue(effects.findViewById(4).isEnabled());

        // A plugged headset (state 1) with the equalizer on turns on bass boost and the
        // virtualizer.
        headset(effects, 1);
        assertTrue(PlayerState.bassBoost.getEnabled());
        assertTrue(PlayerState.virtualizer.getEnabled());
        effects.bassBoostSeekBar.setProgress(600);
        effects.virtualizerSeekBar.setProgress(300);
        assertEquals(600, PlayerState.bassBoost.getRoundedStrength());
        assertEquals(300, PlayerState.virtualizer.getRoundedStrength());

        // progress 2250 of 3000 is level 750 on a -1500..1500 band
        dragBand(effects, 3, 0.25f);
        assertEquals(750, PlayerState.equalizer.getBandLevel((short) 3));
        // What is stored is the slider progress as a string, not the band level.
        assertEquals("2250", AppPreferences.preferences.getString("row_3", null));
        // dragged on above the top: the band stops at its highest level
        dragBand(effects, 4, -0.25f);
        // The level is capped at 1500, the top of the band's range.
        assertEquals(1500, PlayerState.equalizer.getBandLevel((short) 4));

        effects.findViewById(R.id.bt_nnow_playing_from_albums).performClick();
        // The button with this id finishes the effects screen.
        assertTrue(effects.isFinishing());

        // a new player applies what is stored
        service.initPlayer();
        assertTrue(PlayerState.equalizer.getEnabled());
        assertEquals(750, PlayerState.equalizer.getBandLevel((short) 3));
        assertEquals(600, PlayerState.bassBoost.getRoundedStrength());
        assertEquals(300, PlayerState.virtualizer.getRoundedStrength());

        MusicEffects again = openEffects();
        assertTrue(((SwitchButton) again.findViewById(R.id.tvSwipeEnableOrNot)).isChecked());
        // The reopened slider shows the stored progress, which is level 750 plus 1500.
        assertEquals(2250, ((VerticalSeekBar) again.findViewById(3)).getProgress());
        assertEquals(600, again.bassBoostSeekBar.getProgress());
        assertEquals(300, again.virtualizerSeekBar.getProgress());
    }

    @Test
    public void presetsSitOnePlaceAfterCloseAndShowAsOffsets() {
        MusicEffects effects = openEffects();
        effects.findViewById(R.id.tvSwipeEnableOrNot).performClick();
        Spinner presets = effects.findViewById(R.id.spinnerPreset);
        // Spinner position 1 is one place after Close, so it maps to device preset 0.
        presets.setSelection(1);
        idle();
        // "Rock" is device preset 0: every band at 600, slider 2100 of 3000
        assertEquals(0, PlayerState.equalizer.getCurrentPreset());
        assertEquals(600, PlayerState.equalizer.getBandLevel((short) 4));
        // Level 600 plus 1500 gives progress 2100, and that value is what gets stored.
        assertEquals(2100, ((VerticalSeekBar) effects.findViewById(4)).getProgress());
        assertEquals("2100", AppPreferences.preferences.getString("row_4", null));
        // The stored preset is the spinner position, "1", not the device preset number.
        assertEquals("1", AppPreferences.getEqualizerPreset());
        assertEquals("1", AppPreferences.getPreOrCustom());

        MusicEffects again = openEffects();
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerPreset)).getSelectedItemPosition());
        assertEquals(2100, ((VerticalSeekBar) again.findViewById(0)).getProgress());

        // "Close" applies no preset
        ((Spinner) again.findViewById(R.id.spinnerPreset)).setSelection(0);
        idle();
        assertEquals("0", AppPreferences.getEqualizerPreset());
        // The device preset stays 0, and band 0 keeps its preset level of 600.
        assertEquals(0, PlayerState.equalizer.getCurrentPreset());
        assertEquals(600, PlayerState.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void switchAndHeadsetDecideBassBoostAndVirtualizer() {
        MusicEffects effects = openEffects();
        SwitchButton enable = effects.findViewById(R.id.tvSwipeEnableOrNot);
        // plugged in while the equalizer is off: the effects stay off
        headset(effects, 1);
        assertFalse(effects.bassBoostSeekBar.isEnabled());
        assertFalse(PlayerState.bassBoost.getEnabled());
        assertFalse(PlayerState.virtualizer.getEnabled());
        // switched on with the headset in: they follow
        enable.performClick();
        idle();
        assertTrue(effects.virtualizerSeekBar.isEnabled());
        assertTrue(PlayerState.bassBoost.getEnabled());
        // a broadcast without a state only locks the sliders
        headset(effects, null);
        // The virtualizer stays on: only the sliders were locked.
        assertFalse(effects.bassBoostSeekBar.isEnabled());
        assertTrue(PlayerState.virtualizer.getEnabled());
        // State 0 means unplugged, which turns both effects off.
        headset(effects, 0);
        assertFalse(PlayerState.bassBoost.getEnabled());
        assertFalse(PlayerState.virtualizer.getEnabled());
        enable.performClick();
        idle();
        // Switching off stores "0", turns the equalizer off and disables the band sliders.
        assertEquals("0", AppPreferences.getEqualizerOn());
        assertFalse(PlayerState.equalizer.getEnabled());
        assertFalse(effects.findViewById(0).isEnabled());
        // on again without a headset: the equalizer alone
        enable.performClick();
        idle();
        assertTrue(PlayerState.equalizer.getEnabled());
        assertFalse(PlayerState.bassBoost.getEnabled());
        // The switch is turned off again, so the stored state is off before the screen is
        // reopened.
        enable.performClick();
        idle();

        MusicEffects again = openEffects();
        assertFalse(((SwitchButton) again.findViewById(R.id.tvSwipeEnableOrNot)).isChecked());
        assertFalse(again.findViewById(0).isEnabled());
        // A fresh player reads the stored off state and leaves the equalizer off.
        service.initPlayer();
        assertFalse(PlayerState.equalizer.getEnabled());
    }
}
