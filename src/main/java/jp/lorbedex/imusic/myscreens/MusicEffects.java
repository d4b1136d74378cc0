/*
 * Sound-effects screen that edits the shared PlayerState.equalizer, bassBoost and virtualizer
 * objects and stores settings through AppPreferences' static preferences and editor. onCreate lays
 * out the views, builds one vertical slider per equalizer band with the band index as its view id,
 * fills the preset spinner and sets up the bass boost and virtualizer sliders. It then reapplies
 * the saved on/off state and either custom levels or a preset. setEqualizerEnabled and
 * restoreBandLevels look sliders up by those ids, so they depend on buildBandSliders having run.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.custom.TextviewIos;
import jp.lorbedex.imusic.custom.VerticalSeekBar;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.TimeUtil;

public class MusicEffects extends AppCompatActivity implements View.OnClickListener {
    private ButtonIos closeButton;

    private SwitchButton enableSwitch;
    boolean headsetConnected;
    /**
     * Created once with the activity, so the instance registered in onCreate is the same one
     * onDestroy unregisters.
     */
    private BroadcastReceiver headsetReceiver;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextviewIos titleText;
    private View divider1;
    private Spinner presetSpinner;
    private View divider2;
    private RelativeLayout leftPanel;
    private LinearLayout rightPanel;
    private RelativeLayout bassBoostRow;
    private TextviewIos effectsTitle;
    private TextView bassBoostLabel;
    SeekBar bassBoostSeekBar;

    private TextView virtualizerLabel;
    SeekBar virtualizerSeekBar;
    private LinearLayout equalizerContainer;

    public MusicEffects() {
        super();
        this.headsetConnected = false;
        this.headsetReceiver = new HeadsetPlugReceiver(this);
    }

    private void bindViews() {
        titleBar = findViewById(R.id.rlt_title_equalizer);
        backButton = findViewById(R.id.im_back1);
        closeButton = findViewById(R.id.bt_nnow_playing_from_albums);
        titleText = findViewById(R.id.txt_title);
        enableSwitch = findViewById(R.id.tvSwipeEnableOrNot);
        divider1 = findViewById(R.id.view11);
        presetSpinner = findViewById(R.id.spinnerPreset);
        divider2 = findViewById(R.id.view22);
        leftPanel = findViewById(R.id.llLeftData);
        rightPanel = findViewById(R.id.llRightControlData);
        bassBoostRow = findViewById(R.id.rlt_bassbost);
        effectsTitle = findViewById(R.id.txt_title_effecs);
        bassBoostLabel = findViewById(R.id.txt_bassboost);
        bassBoostSeekBar = findViewById(R.id.bBStrengthSeekBar);
        virtualizerLabel = findViewById(R.id.txt_3d);
        equalizerContainer = findViewById(R.id.ll_layout_control_equalizer);
        virtualizerSeekBar = findViewById(R.id.vIStrengthSeekBar);
        // Attached here, before onCreate calls setChecked on the switch to reflect the saved
        // state.
        enableSwitch.setOnCheckedChangeListener(new EqualizerEnableListener(this));
        closeButton.setOnClickListener(this);

    }


    /**
     * Each band gets a 110 px column holding a frequency label over a vertical slider, preceded by
     * a zero-width, weight-1 spacer so spare row width is spread between the columns. The slider's
     * max is maxLevel - minLevel, and minLevel is handed to the band's listener; for example, a
     * range of -1500 to 1500 gives a max of 3000.
     */
    public void buildBandSliders() {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // PlayerState.equalizer must already exist when this screen opens; several methods here
        // read it without a null check.
        short numberOfBands = PlayerState.equalizer.getNumberOfBands();
        short minLevel = PlayerState.equalizer.getBandLevelRange()[0];
        short maxLevel = PlayerState.equalizer.getBandLevelRange()[1];
        Log.d("min_max", minLevel + ":" + maxLevel);
        short band = 0;
        while (band < numberOfBands) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(110, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout column = new LinearLayout(this);
            column.setLayoutParams(params);
            column.setGravity(Gravity.CENTER);
            column.setOrientation(LinearLayout.VERTICAL);
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            View spacer = new View(this);
            spacer.setLayoutParams(params);
            TextviewIos frequencyLabel = new TextviewIos(this);
            frequencyLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frequencyLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            frequencyLabel.setTextSize(13);
            Log.d("getCenterFreq", "" + PlayerState.equalizer.getCenterFreq(band));
            // getCenterFreq reports milliHertz, so integer division by 1000 gives Hz (for example,
            // 60000 becomes 60) before TimeUtil.formatSeconds formats it.
            frequencyLabel.setText(TimeUtil.formatSeconds(PlayerState.equalizer.getCenterFreq(band) / 1000));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            VerticalSeekBar bandSeekBar = new VerticalSeekBar(this);
            bandSeekBar.setLayoutParams(params);
            bandSeekBar.setMax(maxLevel - minLevel);
            // The band index doubles as the view id, which is how setEqualizerEnabled and
            // restoreBandLevels find this slider with findViewById(band).
            bandSeekBar.setId(band);
            bandSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.scrubber_progress_horizontal_holo_dark));
            bandSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_thumb));
            bandSeekBar.setOnSeekBarChangeListener(new BandLevelSeekListener(this, band, minLevel, bandSeekBar));
            column.addView(frequencyLabel);
            column.addView(bandSeekBar);
            row.addView(spacer);
            row.addView(column);
            ++band;
        }

        equalizerContainer.addView(row);
    }

    /**
     * Stores the level as a string under "row_" plus the band; for example, band 2 at 300 writes
     * "row_2" = "300". commit writes synchronously, and restoreBandLevels reads the same key back.
     */
    public void saveBandLevel(int band, int level) {
        AppPreferences.editor.putString("row_" + band, level + "");
        Log.d("setUpDataToEqualizer0" + " " + band, "" + level);
        AppPreferences.editor.commit();
        Log.d("setUpDataToEqualizer9" + " " + band, "" + AppPreferences.preferences.getString("row_" + band, "0"));
    }

    /**
     * Only toggles the spinner and band sliders; the PlayerState.equalizer enabled flag is not
     * touched here. Band sliders are fetched by ids 0 to numberOfBands - 1, as set in
     * buildBandSliders.
     */
    public void setEqualizerEnabled(boolean enabled) {
        int index = 0;
        if (!enabled) {
            Log.d("aaaaaaaaaaaaaaa6", "a " + AppPreferences.getEqualizerOn());
            short numberOfBands = PlayerState.equalizer.getNumberOfBands();
            presetSpinner.setEnabled(false);
            while (index < numberOfBands) {
                ((SeekBar) findViewById(index)).setEnabled(false);
                ++index;
            }
        } else {
            Log.d("aaaaaaaaaaaaaaa7", "a " + AppPreferences.getEqualizerOn());
            short numberOfBands = PlayerState.equalizer.getNumberOfBands();
            presetSpinner.setEnabled(true);
            while (index < numberOfBands) {
                ((SeekBar) findViewById(index)).setEnabled(true);
                ++index;
            }

        }
    }

    /**
     * Position 0 is the "Close" entry, so spinner position k stands for equalizer preset k - 1,
     * and position 1 is preset 0. onCreate passes the saved preset value straight to setSelection,
     * so it is stored as a spinner position.
     */
    public void setupPresets() {
        ArrayList presetNames = new ArrayList();
        presetNames.add("Close");
        Log.d("arraylist", (String) presetNames.get(0));
        short preset = 0;
        while (preset < PlayerState.equalizer.getNumberOfPresets()) {
            presetNames.add(PlayerState.equalizer.getPresetName(preset));
            ++preset;
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, presetNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(adapter);
        presetSpinner.setOnItemSelectedListener(new PresetSelectListener(this));
    }

    /**
     * Turns bass boost on if it was off. The first setProgress runs while the seek bar still has
     * SeekBar's default max of 100, so a strength such as 500 is clamped to 100. The saved
     * progress set after setMax(1000) then replaces it, and Integer.parseInt throws
     * NumberFormatException if that saved string is not a number.
     */
    public void setupBassBoost() {
        boolean enable = true;

        boolean enabled = PlayerState.bassBoost.getEnabled();
        Log.d("prototype_bassBoost", String.format("bb enabled? %s", Boolean.valueOf(enabled)));
        if (!enabled) {
            Log.d("prototype_bassBoost", "enabling Bass Boost");
            // Inside this branch enabled is false, so the expression passes true.
            PlayerState.bassBoost.setEnabled(enabled ? false : enable);
        }
        if (PlayerState.bassBoost.getStrengthSupported()) {
            Log.d("prototype_bassBoost", "co ho tro");
        } else Log.d("prototype_bassBoost", "khong ho tro");
        bassBoostSeekBar.setProgress(PlayerState.bassBoost.getRoundedStrength());
        bassBoostSeekBar.setMax(1000);
        bassBoostSeekBar.setProgress(Integer.parseInt(AppPreferences.getBassBoostProgress()));
        bassBoostSeekBar.setOnSeekBarChangeListener(new BassBoostSeekListener(this));
    }

    /**
     * Same pattern as setupBassBoost: enable if off, read the current strength, then override it
     * with the saved progress on a 0 to 1000 scale; true ^ enabled below is true because enabled
     * is false there.
     */
    public void setupVirtualizer() {
        boolean enabled = PlayerState.virtualizer.getEnabled();
        if (!enabled) {
            Log.d("prototype_virtualization", "enabling Bass Boost");
            PlayerState.virtualizer.setEnabled(true ^ enabled);
        }
        if (PlayerState.virtualizer.getStrengthSupported()) {
            Log.d("prototype_virtualization", "co ho tro");
        } else Log.d("prototype_virtualization", "khong ho tro");
        // Any RuntimeException from reading the strength is printed and skipped, since the
        // RuntimeException catch also covers the three narrower types listed before it.
        try {
            virtualizerSeekBar.setProgress(PlayerState.virtualizer.getRoundedStrength());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        virtualizerSeekBar.setMax(1000);
        virtualizerSeekBar.setProgress(Integer.parseInt(AppPreferences.getVirtualizeProgress()));
        virtualizerSeekBar.setOnSeekBarChangeListener(new VirtualizerSeekListener(this));
    }

    /**
     * A band with no saved "row_" key gets progress 0 from the "0" default. onCreate calls this
     * last whatever mode was restored, so the sliders finish showing the saved custom levels.
     */
    public void restoreBandLevels() {
        short numberOfBands = PlayerState.equalizer.getNumberOfBands();
        short band = 0;
        while (band < numberOfBands) {
            SeekBar bandSeekBar = findViewById(band);
            Log.d("setUpDataToEqualizer1" + " " + band, "" + AppPreferences.preferences.getString("row_" + band, "0"));
            bandSeekBar.setProgress(Integer.parseInt(AppPreferences.preferences.getString("row_" + band, "0")));
            ++band;
        }
    }

    public void onClick(View view) {
        if (view == closeButton) {
            finish();
        }
    }

    /**
     * setContentView precedes bindViews, AppPreferences is created before anything reads its
     * static preferences, and buildBandSliders runs before the enable and restore steps that look
     * sliders up by id.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_effects);
        bindViews();
        new AppPreferences(this);

        registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));


        buildBandSliders();
        setupPresets();
        setupBassBoost();
        setupVirtualizer();

        // A stored "0" means off and any other value means on; the switch, the controls and
        // PlayerState.equalizer are all brought into line with it.
        if (AppPreferences.getEqualizerOn().equals("0")) {
            setEqualizerEnabled(false);
            enableSwitch.setChecked(false);
            if (PlayerState.equalizer.getEnabled() == true) {
                PlayerState.equalizer.setEnabled(false);
                Log.d("aaaaaaaaaaaaaaa1", "a " + AppPreferences.getEqualizerOn());
            }

        } else {
            setEqualizerEnabled(true);
            enableSwitch.setChecked(true);
            if (PlayerState.equalizer.getEnabled() != true) {
                PlayerState.equalizer.setEnabled(true);
                Log.d("aaaaaaaaaaaaaaa2", "a " + AppPreferences.getEqualizerOn());
            }
            // "0" restores custom band levels; any other value selects the saved preset in the
            // spinner.
            if (AppPreferences.getPreOrCustom().equals("0")) {
                restoreBandLevels();
                Log.d("getOn_SPPreOrCustom", "a 0");

            } else {
                int presetIndex = Integer.parseInt(AppPreferences.getEqualizerPreset());
                Log.d("getOn_SPPreOrCustom", "a 1" + presetIndex);
                presetSpinner.setSelection(presetIndex);
            }
        }
        this.restoreBandLevels();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch keeps that from crashing teardown.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
