package com.altario.tinkervideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.video.ThumbNailCheckListener;
import app.video.PlayerErrorListener;
import app.video.SeekCompleteListener;
import app.video.PlayerState;
import app.video.VideoSurfaceView;
import app.video.FlipCheckListener;
import app.video.LinearTouchListener;
import app.video.PlayerPreparedListener;
import app.video.PowerClickListener;
import app.video.TopLayerClickListener;
import app.video.ForwardClickListener;
import app.video.PositionUpdater;
import app.video.FolderClickListener;
import app.video.ControlPanelHoverListener;
import app.video.PlayClickListener;
import app.video.RestoreClickListener;
import app.video.BackClickListener;
import app.video.ControlPanelTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * Main activity for the TinkerVideo video player.
 *
 * Manages video playback using MediaPlayer and displays video using GLSurfaceView.
 * Supports pinch zoom, aspect ratio handling, and hover panel for UI controls.
 */
public class TinkerVideo extends Activity {

    /*
     * UI elements: video display, subtitle display, controls panels and level bars.
     */
    public FrameLayout topLayer;

    /*
     * Equalizer and audio effect components.
     */
    public Equalizer equalizer;
    public Virtualizer virtualizer;
    public BassBoost bassBoost;
    public PresetReverb reverb;

    /*
     * Seek and progress bars with text labels for audio effects.
     */
    public SeekBar reverbSeekBar;
    public TextView reverbLabel;
    public SeekBar equalizerSeekBar;
    public TextView equalizerLabel;
    public SeekBar virtualizerSeekBar;
    public TextView virtualizerLabel;
    public SeekBar bassBoostSeekBar;
    public TextView bassBoostLabel;
    public TextView durationLabel;
    public TextView positionLabel;
    public SeekBar backLightSeekBar;
    public TextView backLightLabel;
    public WindowManager.LayoutParams windowParams;

    /*
     * Preset names shown for the reverb and the equalizer.
     */
    public final String[] reverbPresetNames = new String[7];
    public String[] equalizerPresetNames = null;

    /*
     * Color manipulation seek bars.
     */
    public SeekBar brightnessSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar highlightsSeekBar;
    public SeekBar shadowsSeekBar;
    public SeekBar saturationSeekBar;
    public SeekBar redSeekBar;
    public SeekBar greenSeekBar;
    public SeekBar blueSeekBar;
    public TextView shadowsLabel;

    /*
     * Playback speed and position seek bars.
     */
    public SeekBar speedSeekBar;
    public SeekBar seekBar;

    /*
     * Whether the player was playing when scrubbing started.
     */
    public Boolean wasPlaying;

    /*
     * Subtitle view, its value labels and the drag flag of the height control.
     */
    public CustomTextView subtitleView;
    public TextView subtitleHeightValue;
    public TextView subtitleSizeValue;
    public boolean subtitleDragging = false;

    /*
     * Further state shared with other components.
     */
    public CheckBox flipCheckBox;
    public int resumePosition = 0;

    /*
     * Scrollable control panel and its child components.
     */
    public ScrollView controlPanel;

    /*
     * To track touch.
     */
    public float touchStartX, touchStartY;
    public float touchX, touchY;

    /*
     * The video surface view.
     */
    public VideoSurfaceView glView;

    /*
     * Maximum pan offset for the current zoom.
     */
    public float maxPan;

    /*
     * ScaleGestureDetector for handling pinch scaling gestures.
     */
    public ScaleGestureDetector scaleDetector;

    /*
     * Handler for posting control panel updates.
     */
    public Handler handler;

    /*
     * Metrics of the device.
     */
    public DisplayMetrics metrics;

    /*
     * Timestamp (milliseconds) after which the control panel will be hidden automatically.
     */
    public long hideUntil = 0L;

    /*
     * Back and forward seek step in milliseconds (5000ms for Android 9+, 30000ms for older).
     */
    public int seekStep;

    /*
     * View that takes focus after the control panel is toggled.
     */
    public ImageView focusImage;

    /*
     * After pause.
     */
    @Override
    public void onPause() {

        /*
         * Super class.
         * */
        super.onPause();

        /*
         * Release media.
         * */
        releaseMedia();

        /*
         * Finish activity.
         * */
        finish();
    }

    /*
     * After resume.
     */
    @Override
    public void onResume() {

        /*
         * Super class.
         * */
        super.onResume();

        /*
         * Resume surface view.
         * */
        try {
            // glView is created late in onCreate, so a resume can happen before it exists.
            if (glView != null) {
                glView.onResume();
            }
        } catch (Exception ignored) {

        }
    }

    /*
     * This releases the MediaPlayer and GLSurfaceView safely.
     * */
    public final void releaseMedia() {

        /*
         * Stop playback, release video player, remove the surface view from its parent.
         * */
        try {
            if (glView != null) {
                // The surface is paused first, before the player that feeds it is released.
                glView.onPause();
            }
            if (PlayerState.mediaPlayer != null) {
                // The state is saved before release, because saveState reads the current position
                // from the player.
                saveState();
                // stop is called only while playing. release follows in every case, and the static
                // reference is cleared so later null checks see no player.
                if (PlayerState.mediaPlayer.isPlaying()) {
                    PlayerState.mediaPlayer.stop();
                }
                PlayerState.mediaPlayer.release();
                PlayerState.mediaPlayer = null;
            }
            if (equalizer != null) {
                equalizer.release();
            }
            if (virtualizer != null) {
                virtualizer.release();
            }
            if (bassBoost != null) {
                bassBoost.release();
            }
            if (reverb != null) {
                reverb.release();
            }
            // Clearing the deadline stops any pending hide timing from treating the panel as still
            // active.
            hideUntil = 0;
            // This wait happens after the player and effects are released and before the surface
            // view is taken out of its parent.
            Thread.sleep(150);
            // The view added in onCreate is removed here, so a new surface starts clean.
            if ((topLayer != null) && (glView != null)) {
                topLayer.removeView(glView);
            }
        } catch (Exception ignored) {
        }
    }

    /*
     * Indexes of the video's timed-text tracks.
     * */
    public final List<Integer> subtitleTracks = new ArrayList<>();

    /*
     * This function saves the video state to the database.
     */
    public final void saveState() {

        /*
         * Reference to the video file to be played.
         */
        String path = PlayerState.videoFile.getPath();

        /*
         * Open the SQLite database. This also serves as preferences.
         */
        try (SQLiteDatabase databaseHandle = openOrCreateDatabase("AltaRio", MODE_PRIVATE, null)) {

            /*
             * Create table in case it doesn't exist.
             */
            databaseHandle.execSQL("CREATE TABLE IF NOT EXISTS tinkertable (c1 VARCHAR, c2 VARCHAR, c3 VARCHAR, " +
                    "c4 VARCHAR, c5 VARCHAR, c6 VARCHAR, c7 VARCHAR, c8 VARCHAR, c9 VARCHAR, c10 VARCHAR, c11 VARCHAR, " +
                    "c12 VARCHAR, c13 VARCHAR, c14 VARCHAR, c15 VARCHAR);");

            /*
             * Delete table row containing this video path.
             */
            databaseHandle.execSQL("DELETE FROM tinkertable WHERE c1 = ?", new Object[]{path});

            /*
             * Insert data.
             */
            String sql = "INSERT INTO tinkertable VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Any failure while saving, including a missing player or bar, is caught below and
            // nothing is saved.
            SQLiteStatement statement = databaseHandle.compileStatement(sql);
            statement.clearBindings();
            // Column c1 holds the path and c2 the position in ms. The rest hold bar values in this
            // fixed order, all stored as strings. A reader must use the same order.
            statement.bindString(1, path);
            statement.bindString(2, Integer.toString(PlayerState.mediaPlayer.getCurrentPosition()));
            statement.bindString(3, Integer.toString(brightnessSeekBar.getProgress()));
            statement.bindString(4, Integer.toString(contrastSeekBar.getProgress()));
            statement.bindString(5, Integer.toString(saturationSeekBar.getProgress()));
            statement.bindString(6, Integer.toString(redSeekBar.getProgress()));
            statement.bindString(7, Integer.toString(greenSeekBar.getProgress()));
            statement.bindString(8, Integer.toString(blueSeekBar.getProgress()));
            statement.bindString(9, Integer.toString(reverbSeekBar.getProgress()));
            statement.bindString(10, Integer.toString(equalizerSeekBar.getProgress()));
            statement.bindString(11, Integer.toString(virtualizerSeekBar.getProgress()));
            statement.bindString(12, Integer.toString(bassBoostSeekBar.getProgress()));
            statement.bindString(13, Integer.toString(backLightSeekBar.getProgress()));
            statement.bindString(14, Integer.toString(highlightsSeekBar.getProgress()));
            statement.bindString(15, Integer.toString(shadowsSeekBar.getProgress()));
            statement.executeInsert();
            statement.close();

            /*
             * Catch exception.
             */
        } catch (Exception ignored) {
        }
    }

    /*
     * This function adjusts the screen scale and video scale based on video and
     * screen aspect ratios.
     */
    public final void fitAspectRatio() {

        /*
         * If video is tall relative to screen, apply down scaling to video width.
         */
        if (PlayerState.screenAspect > PlayerState.videoAspect) {
            // The video is narrower than the screen, so its width shrinks and the height fills.
            // Example: screen aspect 2.0 and video aspect 1.5 give fitX 0.75 and fitY 1.0.
            PlayerState.fitX = PlayerState.videoAspect / PlayerState.screenAspect;
            PlayerState.fitY = 1.0f;
        }

        /*
         * If video is wide relative to screen, apply down scaling to video height.
         */
        else {
            // The video is as wide as or wider than the screen, so its height shrinks. Example:
            // screen aspect 1.5 and video aspect 2.0 give fitY 0.75. Equal aspects fall here and
            // give 1.0 on both axes.
            PlayerState.fitX = 1.0f;
            PlayerState.fitY = PlayerState.screenAspect / PlayerState.videoAspect;
        }
    }

    /*
     * Swallow exceptions thrown while dispatching touch events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An exception thrown during dispatch is swallowed and the event is reported as
            // consumed.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /*
     * This function converts time values to strings.
     */
    public final String formatTime(int ms) {

        /*
         * Total seconds variable.
         * */
        int s = ms / 1000;

        /*
         * Number of hours.
         * */
        int h = s / 3600;

        /*
         * Seconds left after removing hours.
         * */
        s = s - (h * 3600);

        /*
         * Number of minutes left.
         * */
        int m = s / 60;

        /*
         * Convert h to string.
         * */
        String time = Integer.toString(h);

        /*
         * Convert to formatted string as hh:mm:ss.
         * */
        if (time.length() == 1) {
            // Only one-digit fields are padded, so 100 hours or more shows three or more hour
            // digits.
            time = "0" + time;
        }
        time = time + ":";
        String temp = Integer.toString(m);
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        time = time + temp + ":";
        temp = Integer.toString(s - (m * 60));
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        time = time + temp;

        /*
         * Return string.
         * */
        return time;
    }

    /*
     * This function maps slider positions to speed factors.
     */
    public final float speedForStep(int step) {
        // Slider steps 0 to 10 map to speed factors. Step 5 is 1.0, and any step outside 0 to 10
        // also gives 1.0.
        switch (step) {
            case 0:
                return 0.01f;
            case 1:
                return 0.125f;
            case 2:
                return 0.25f;
            case 3:
                return 0.5f;
            case 4:
                return 0.75f;
            case 5:
                return 1.0f;
            case 6:
                return 1.25f;
            case 7:
                return 1.5f;
            case 8:
                return 2.0f;
            case 9:
                return 3.0f;
            case 10:
                return 4.0f;
            default:
                return 1.0f;
        }
    }

    /*
     * Recompute screen size and aspect ratio after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        /*
         * Super class.
         */
        super.onConfigurationChanged(newConfig);

        /*
         * Read the real screen metrics.
         */
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        PlayerState.screenWidth = metrics.widthPixels;
        PlayerState.screenHeight = metrics.heightPixels;
        // The float cast avoids integer division. Example: 1080 / 2400 would give 0 without it.
        PlayerState.screenAspect = PlayerState.screenWidth / (float) PlayerState.screenHeight;
        fitAspectRatio();
    }

    /*
     * This function is called when the application starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        /*
         * Super class.
         */
        super.onCreate(savedInstanceState);

        /*
         * Select the corresponding activity to display.
         */
        setContentView(R.layout.activity_magnify_video);

        /*
         * Keep screen active.
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*
         * Set the back and forward seek step based on API level.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The buttons skip 5 s on Android 9 and later, and 30 s on older versions.
            seekStep = 5000;
        }
        else {
            seekStep = 30000;
        }

        /*
         * Power button.
         */
        ImageView powerButton = findViewById(R.id.imageViewPower);
        powerButton.setOnClickListener(new PowerClickListener(this));

        /*
         * Folder button.
         */
        ImageView folderButton = findViewById(R.id.imageViewFolder);
        folderButton.setOnClickListener(new FolderClickListener(this));

        /*
         * Indicate player not ready.
         */
        PlayerState.ready = false;

        /*
         * Thumbnail checkbox.
         */
        PlayerState.thumbnailEnabled = false;

        /*
         * Video preset name.
         */
        PlayerState.effect = "Default";

        /*
         * Set default color levels.
         */
        PlayerState.brightness = 100;
        PlayerState.contrast = 100;
        PlayerState.saturation = 100;
        PlayerState.redGain = 100.0f;
        PlayerState.greenGain = 100.0f;
        PlayerState.blueGain = 100.0f;

        /*
         * Reset focus and pan values to default.
         */
        PlayerState.panScale = 1.0f;
        PlayerState.fitX = 1.0f;
        PlayerState.fitY = 1.0f;
        PlayerState.zoom = 1.0f;
        PlayerState.panX = 0.0f;
        PlayerState.panY = 0.0f;
        PlayerState.flipped = false;
        // With maxPan at 0, no pan is allowed until a zoom recomputes it.
        maxPan = 0.0f;

        /*
         * Default status bar height to 0.
         */
        PlayerState.statusBarHeight = 0;

        /*
         * Reset highlights and shadows to default.
         */
        PlayerState.highlights = 100;
        PlayerState.shadows = 100;

        /*
         * Hide status bar and navigation bar.
         */
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        /*
         * Subtitle height text view.
         */
        subtitleHeightValue = findViewById(R.id.textViewSubtitleHeightValue);

        /*
         * Subtitle size text view.
         */
        subtitleSizeValue = findViewById(R.id.textViewSubtitleSizeValue);

        /*
         * Subtitle height seek bar.
         */
        SeekBar subtitleHeightControl = findViewById(R.id.seekBarSubtitleHeight);
        subtitleHeightControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Keep the control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;

                /*
                 * Update subtitle percent.
                 * */
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) subtitleView.getLayoutParams();
                // The bar value is offset by 60 and stored as a fraction. Progress 0 gives 0.60
                // and progress 40 gives 1.00. The label below shows the same offset value as a
                // percent.
                params.O = (progress + 60) / 100.0f;
                subtitleView.setLayoutParams(params);

                /*
                 * Show percent text.
                 * */
                subtitleHeightValue.setText(getString(R.string.percent, String.valueOf(progress + 60)));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

                /*
                 * Set drag flag and show dummy text.
                 */
                subtitleDragging = true;
                // While the bar is dragged, placeholder text is shown so the position can be seen.
                // The placeholder is also stored in subtitleText, and the stop handler checks for
                // it.
                subtitleView.setText(getString(R.string.subtitle_height_dummy));
                PlayerState.subtitleText = getString(R.string.subtitle_height_dummy);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                /*
                 * Restore or clear subtitle text depending on dummy text.
                 */
                if (PlayerState.subtitleText != null) {
                    // A subtitle that arrived during the drag replaced the placeholder and is
                    // kept. If the placeholder is still there, or the text is null, the subtitle
                    // is cleared.
                    if (!PlayerState.subtitleText.equals(getString(R.string.subtitle_height_dummy))) {
                        subtitleView.setText(PlayerState.subtitleText);
                    }
                    else {
                        subtitleView.setText("");
                        PlayerState.subtitleText = "";
                    }
                }
                else {
                    subtitleView.setText("");
                    PlayerState.subtitleText = "";
                }

                /*
                 * Reset drag flag.
                 */
                subtitleDragging = false;
            }
        });

        /*
         * Subtitle size seek bar.
         */
        SeekBar subtitleSizeControl = findViewById(R.id.seekBarSubttitleSize);
        subtitleSizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Keep the control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;

                /*
                 * Handle subtitle size index.
                 * */
                switch (progress) {
                    // Bar steps 0 to 4 map to 12, 14, 18, 24 and 30 sp. Any other value leaves the
                    // size and label unchanged.
                    case 0:

                        /*
                         * Show size label.
                         * */
                        subtitleSizeValue.setText(getString(R.string.subtitle_size_0));

                        /*
                         * Set text size in sp.
                         * */
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        break;
                    case 1:

                        /*
                         * Show size label.
                         * */
                        subtitleSizeValue.setText(getString(R.string.subtitle_size_1));

                        /*
                         * Set text size in sp.
                         * */
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        break;
                    case 2:

                        /*
                         * Show size label.
                         * */
                        subtitleSizeValue.setText(getString(R.string.subtitle_size_2));

                        /*
                         * Set text size in sp.
                         * */
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        break;
                    case 3:

                        /*
                         * Show size label.
                         * */
                        subtitleSizeValue.setText(getString(R.string.subtitle_size_3));

                        /*
                         * Set text size in sp.
                         * */
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        break;
                    case 4:

                        /*
                         * Show size label.
                         * */
                        subtitleSizeValue.setText(getString(R.string.subtitle_size_4));

                        /*
                         * Set text size in sp.
                         * */
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                        break;
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Subtitle text view.
         */
        subtitleView = findViewById(R.id.textViewSubtitle);

        /*
         * Compare usable and real screen areas.
         */
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These are screen areas, width times height. The first uses the usable metrics and the
        // second the real metrics.
        int usableArea = metrics.widthPixels * metrics.heightPixels;
        // This call overwrites metrics with the real size, and the screen dimensions below are
        // read from it.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realArea = metrics.widthPixels * metrics.heightPixels;

        /*
         * Status bar exists if real area is larger than usable area.
         */
        if (realArea > usableArea) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is not found. In that case the status bar
            // height stays 0.
            if (resourceId > 0) {
                PlayerState.statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }

        /*
         * Log the status bar height.
         */
        Log.i("TinkerVideo", " result : " + PlayerState.statusBarHeight);

        /*
         * Get phone screen dimensions.
         */
        PlayerState.screenWidth = metrics.widthPixels;
        PlayerState.screenHeight = metrics.heightPixels;
        PlayerState.screenAspect = PlayerState.screenWidth / (float) PlayerState.screenHeight;

        /*
         * Reference to the video duration label.
         */
        durationLabel = findViewById(R.id.textViewDuration);
        durationLabel.setText(formatTime(0));

        /*
         * Reference to the video position label.
         */
        positionLabel = findViewById(R.id.textViewPosition);

        /*
         * Handler for control panel.
         */
        handler = new Handler();

        /*
         * Scrollable control panel.
         */
        controlPanel = findViewById(R.id.svControlPanel);
        controlPanel.setOnTouchListener(new ControlPanelTouchListener(this));

        /*
         * Control panel hover listener.
         */
        controlPanel.setOnHoverListener(new ControlPanelHoverListener(this));

        /*
         * Label for speed.
         */
        TextView speedLabel = findViewById(R.id.textViewSpeed);

        /*
         * Reference to play button.
         */
        ImageView playButton = findViewById(R.id.imageViewPlay);
        playButton.setOnClickListener(new PlayClickListener(this, playButton, speedLabel));

        /*
         * Back button
         */
        ImageView backButton = findViewById(R.id.imageViewBack);
        backButton.setOnClickListener(new BackClickListener(this));

        /*
         * Forward button
         */
        ImageView forwardButton = findViewById(R.id.imageViewForward);
        forwardButton.setOnClickListener(new ForwardClickListener(this));

        /*
         * Restore button.
         */
        ImageView restoreButton = findViewById(R.id.imageViewRestore);
        restoreButton.setOnClickListener(new RestoreClickListener(this));

        /*
         * Create the media player.
         * */
        PlayerState.mediaPlayer = new MediaPlayer();
        PlayerState.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));

        /*
         * Text view for reverb level.
         */
        reverbLabel = findViewById(R.id.textViewReverb);

        /*
         * Reverb seek bar.
         */
        reverbSeekBar = findViewById(R.id.seekBarReverb);
        reverbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Update label with current reverb preset name.
                 * */
                reverbLabel.setText(reverbPresetNames[progress]);

                /*
                 * Keep the control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;

                /*
                 * Current slider position is loaded.
                 * */
                reverb.setPreset((short) progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Equalizer label.
         */
        equalizerLabel = findViewById(R.id.textViewEqualizer);

        /*
         * Equalizer seek bar.
         */
        equalizerSeekBar = findViewById(R.id.seekBarEqualizer);
        equalizerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Update label with current equalizer preset name.
                 * */
                equalizerLabel.setText(equalizerPresetNames[progress]);

                /*
                 * Keep the control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;

                /*
                 * Current progress position is loaded.
                 * */
                equalizer.usePreset((short) progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Virtualizer label.
         */
        virtualizerLabel = findViewById(R.id.textViewVirtualizer);

        /*
         * Virtualizer seek bar.
         */
        virtualizerSeekBar = findViewById(R.id.seekBarVirtual);
        virtualizerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set virtual audio level according to position.
                 * */
                switch (progress) {
                    // The bar steps 0 to 3 map to strengths 0, 500, 750 and 1000 on the effect's 0
                    // to 1000 scale. Other values change nothing.
                    case 0:
                        virtualizerLabel.setText(getString(R.string.off));
                        virtualizer.setStrength((short) 0);
                        break;
                    case 1:
                        virtualizerLabel.setText(getString(R.string.low));
                        virtualizer.setStrength((short) 500);
                        break;
                    case 2:
                        virtualizerLabel.setText(getString(R.string.medium));
                        virtualizer.setStrength((short) 750);
                        break;
                    case 3:
                        virtualizerLabel.setText(getString(R.string.high));
                        virtualizer.setStrength((short) 1000);
                        break;
                }

                /*
                 * Keep the control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Bass boost label.
         */
        bassBoostLabel = findViewById(R.id.textViewBassBoost);

        /*
         * Bass boost seek bar.
         */
        bassBoostSeekBar = findViewById(R.id.seekBarBassBoost);
        bassBoostSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set bass boost level according to position.
                 * */
                switch (progress) {
                    // These use the same step-to-strength table as the virtualizer: 0, 500, 750
                    // and 1000.
                    case 0:
                        bassBoostLabel.setText(getString(R.string.off));
                        bassBoost.setStrength((short) 0);
                        break;
                    case 1:
                        bassBoostLabel.setText(getString(R.string.low));
                        bassBoost.setStrength((short) 500);
                        break;
                    case 2:
                        bassBoostLabel.setText(getString(R.string.medium));
                        bassBoost.setStrength((short) 750);
                        break;
                    case 3:
                        bassBoostLabel.setText(getString(R.string.high));
                        bassBoost.setStrength((short) 1000);
                        break;
                }

                /*
                 * Keep the control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Window attributes for the back light level.
         */
        windowParams = getWindow().getAttributes();

        /*
         * Back light level.
         */
        backLightSeekBar = findViewById(R.id.seekBarBackLight);
        backLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                backLightLabel.setText(String.valueOf(progress));
                // The bar value is divided by 10 to get the window brightness. Progress 5 gives
                // 0.5 and progress 10 gives 1.0.
                windowParams.screenBrightness = (float) progress / 10f;
                getWindow().setAttributes(windowParams);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Back light label.
         */
        backLightLabel = findViewById(R.id.textViewBackLight);

        /*
         * Default back light to 0.5.
         */
        windowParams.screenBrightness = 0.5f;
        getWindow().setAttributes(windowParams);

        /*
         * Set the player prepared listener.
         * */
        PlayerState.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, playButton));

        /*
         * Object to get focus.
         */
        focusImage = findViewById(R.id.imageViewFocus);

        /*
         * Top layer frame layout.
         */
        topLayer = findViewById(R.id.flTopLayer);
        topLayer.setOnClickListener(new TopLayerClickListener(this));

        /*
         * This sets the on touch listener for the top layer.
         * */
        topLayer.setOnTouchListener(new View.OnTouchListener() {

            public float downX, downY;
            public boolean multiTouch = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                /*
                 * Switch on the action of the touch.
                 * */
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:

                        /*
                         * Store x and y data.
                         * */
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        downX = event.getX();
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        /*
                         * A finger of a multi-finger gesture was lifted; stop panning until release.
                         * */
                        multiTouch = true;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        /*
                         * Ensure a single finger move.
                         * */
                        if (!multiTouch) {
                            if (event.getPointerCount() == 1) {

                                /*
                                 * Obtain current location of the finger.
                                 * */
                                touchX = event.getX();
                                touchY = event.getY();

                                /*
                                 * Compute changes.
                                 * */
                                float dx = touchX - touchStartX;
                                float dy = touchY - touchStartY;

                                /*
                                 * Convert to normalized pan for this zoom level.
                                 * */
                                float newPanX = PlayerState.panX + dx / PlayerState.screenWidth;
                                float newPanY = PlayerState.panY + dy / PlayerState.screenHeight;

                                /*
                                 * Apply each pan only while it stays within the bounds.
                                 * */
                                if (newPanX <= maxPan && newPanX >= -maxPan) {
                                    PlayerState.panX = newPanX;
                                }
                                if (newPanY <= maxPan && newPanY >= -maxPan) {
                                    PlayerState.panY = newPanY;
                                }

                                /*
                                 * Request re-render.
                                 * */
                                glView.requestRender();

                                /*
                                 * Update key data.
                                 * */
                                touchStartX = touchX;
                                touchStartY = touchY;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                        /*
                         * Touch hasn't moved past 14px of the starting point, assume it's a selection.
                         * */
                        if ((Math.abs(downX - event.getX()) <= 14) && Math.abs(downY - event.getY()) <= 14) {
                            if (controlPanel.getVisibility() == View.GONE) {

                                /*
                                 * Show the control panel.
                                 * */
                                controlPanel.setVisibility(View.VISIBLE);

                                /*
                                 * Set current video position.
                                 * */
                                positionLabel.setText(formatTime(PlayerState.mediaPlayer.getCurrentPosition()));

                                /*
                                 * Keep the control panel visible for some time.
                                 * */
                                hideUntil = System.currentTimeMillis() + 3500;

                                /*
                                 * Post runnable for updating the position.
                                 */
                                PositionUpdater updateDisplay = new PositionUpdater(TinkerVideo.this);
                                // The first position update runs 100 ms after the panel is shown.
                                handler.postDelayed(updateDisplay, 100);
                            }
                            else {

                                /*
                                 * Clear timeout for now.
                                 */
                                hideUntil = 0;
                            }

                            /*
                             * Request focus on object.
                             */
                            focusImage.requestFocus();

                        }

                        /*
                         * Clear flag.
                         * */
                        multiTouch = false;
                        break;

                    default:
                        break;
                }

                /*
                 * Pass touch to scale detector.
                 * */
                scaleDetector.onTouchEvent(event);

                /*
                 * This indicates event consumed.
                 * */
                return true;
            }

        });

        /*
         * Brightness label.
         */
        TextView brightnessLabel = findViewById(R.id.textViewBrightness);

        /*
         * Brightness seek bar.
         */
        brightnessSeekBar = findViewById(R.id.seekBarBrightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set brightness value based on progress.
                 * */
                brightnessLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set brightness value.
                 * */
                PlayerState.brightness = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // needsRender is set in every case. An explicit redraw is asked for only while
                    // paused, so the change shows on a still frame.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Contrast label.
         */
        TextView contrastLabel = findViewById(R.id.textViewContrast);

        /*
         * Contrast seek bar.
         */
        contrastSeekBar = findViewById(R.id.seekBarContrast);
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set contrast value based on progress.
                 * */
                contrastLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set contrast value.
                 * */
                PlayerState.contrast = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Highlights label.
         */
        TextView highlightsLabel = findViewById(R.id.textViewHighlights);

        /*
         * Highlights seek bar.
         */
        highlightsSeekBar = findViewById(R.id.seekBarHighlights);
        highlightsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set highlights value based on progress.
                 * */
                highlightsLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set highlights value.
                 * */
                PlayerState.highlights = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Shadows label.
         */
        shadowsLabel = findViewById(R.id.textViewShadows);

        /*
         * Shadows seek bar.
         */
        shadowsSeekBar = findViewById(R.id.seekBarShadows);
        shadowsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set shadows value based on progress.
                 * */
                shadowsLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set shadows value.
                 * */
                PlayerState.shadows = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Saturation label.
         */
        TextView saturationLabel = findViewById(R.id.textViewSaturation);

        /*
         * Saturation seek bar.
         */
        saturationSeekBar = findViewById(R.id.seekBarSaturation);
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set saturation value based on progress.
                 * */
                saturationLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set saturation value.
                 * */
                PlayerState.saturation = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Speed seek bar.
         */
        speedSeekBar = findViewById(R.id.seekBarSpeed);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Keep the Control panel visible for some time.
                 * */
                if (fromUser) {
                    hideUntil = System.currentTimeMillis() + 3500;
                }

                /*
                 * Display text.
                 * */
                if (seekBar.getProgress() == 5) {
                    // Step 5 is normal speed and maps to 1.0 in speedForStep. Other steps show
                    // their offset from 5, for example step 8 shows 3.
                    speedLabel.setText(getString(R.string.normal));
                }
                else {
                    speedLabel.setText(String.valueOf((seekBar.getProgress() - 5)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                /*
                 * Keep the Control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                /*
                 * Keep the Control panel visible for some time.
                 * */
                hideUntil = System.currentTimeMillis() + 3500;

                /*
                 * Set speed to nearest step.
                 * */
                float speed = speedForStep(seekBar.getProgress());

                /*
                 * Display text.
                 * */
                if (seekBar.getProgress() == 5) {
                    speedLabel.setText(getString(R.string.normal));
                }
                else {
                    speedLabel.setText(String.valueOf((seekBar.getProgress() - 5)));
                }

                /*
                 * Set playback speed while playing; unsupported speeds are ignored.
                 * */
                if (PlayerState.mediaPlayer.isPlaying()) {
                    // Speed is applied only while playing. A speed the player rejects throws
                    // IllegalArgumentException and the current speed is kept.
                    try {
                        PlayerState.mediaPlayer.setPlaybackParams(PlayerState.mediaPlayer.getPlaybackParams().setSpeed(speed));
                    }
                    catch (IllegalArgumentException ignored) {
                    }
                }
            }
        });

        /*
         * Seek complete listener.
         * */
        PlayerState.mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));

        /*
         * Video Seek bar.
         * */
        seekBar = findViewById(R.id.seekBarSeek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Keep the Control panel visible for some time.
                 * */
                if (fromUser) {
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Set playback position.
                     */
                    PlayerState.mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

                /*
                 * Save the current state.
                 */
                wasPlaying = PlayerState.mediaPlayer.isPlaying();

                /*
                 * Pause the player while scrubbing.
                 */
                if (wasPlaying) {
                    PlayerState.mediaPlayer.pause();
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                /*
                 * After user stops dragging, resume if it was playing before.
                 */
                if (wasPlaying) {
                    // After restarting, a redraw is requested so the frame at the new position is
                    // drawn.
                    PlayerState.mediaPlayer.start();

                    /*
                     * Request video render.
                     */
                    glView.requestRender();
                }
            }
        });

        /*
         * Red level label.
         */
        TextView redLabel = findViewById(R.id.textViewRed);

        /*
         * Red color level.
         */
        redSeekBar = findViewById(R.id.seekBarColorRed);
        redSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set red value based on progress.
                 * */
                redLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set red value.
                 * */
                PlayerState.redGain = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Green level label.
         */
        TextView greenLabel = findViewById(R.id.textViewGreen);

        /*
         * Green level.
         */
        greenSeekBar = findViewById(R.id.seekBarColorGreen);
        greenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set green value based on progress.
                 * */
                greenLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set green value.
                 * */
                PlayerState.greenGain = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Blue level label.
         */
        TextView blueLabel = findViewById(R.id.textViewBlue);

        /*
         * Blue level.
         */
        blueSeekBar = findViewById(R.id.seekBarColorBlue);
        blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                /*
                 * Set blue value based on progress.
                 * */
                blueLabel.setText(String.valueOf(progress - 100));

                /*
                 * Set blue value.
                 * */
                PlayerState.blueGain = progress;

                /*
                 * Rendering not needed if not user initiated or video is playing.
                 * */
                if (fromUser) {

                    /*
                     * Keep the control panel visible for some time.
                     * */
                    hideUntil = System.currentTimeMillis() + 3500;

                    /*
                     * Request render.
                     * */
                    PlayerState.needsRender = true;
                    // Same as brightness: the redraw request is made only while not playing.
                    if (!PlayerState.mediaPlayer.isPlaying()) {
                        glView.requestRender();
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * Reference to the flip checkbox.
         */
        CheckBox flipCheckBox = findViewById(R.id.checkBoxFlip);
        flipCheckBox.setOnCheckedChangeListener(new FlipCheckListener(this));

        /*
         * Reference to the thumbnail checkbox.
         */
        CheckBox thumbNailCheckBox = findViewById(R.id.checkBoxThumbNail);
        thumbNailCheckBox.setOnCheckedChangeListener(new ThumbNailCheckListener(this));

        /*
         * Linear layout of the control panel.
         */
        LinearLayout linearLayout = findViewById(R.id.llControlPanel);
        linearLayout.setOnTouchListener(new LinearTouchListener(this));

        /*
         * Create an OpenGL surface.
         */
        glView = new VideoSurfaceView(this);
        // The surface view is added here and removed again in releaseMedia.
        topLayer.addView(glView);

        /*
         * Use the chosen video as data source; pause on failure.
         * */
        try {
            PlayerState.mediaPlayer.setDataSource(this, PlayerState.videoFile);
        }
        catch (IOException e) {
            // A data source that fails to open goes through onPause, which releases the media and
            // finishes the activity.
            onPause();
        }

        /*
         * Scale detector for pinch zoom.
         */
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        /*
         * Reset zoom.
         * */
        PlayerState.zoom = 1.0f;
    }

    /*
     * This class handles pinch scaling gestures.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale callbacks that arrive with no gesture in progress are consumed without
            // changing zoom.
            if (!detector.isInProgress()) {

                /*
                 * Ignore when no gesture is in progress.
                 * */
                return true;
            }

            /*
             * Scale factor.
             * */
            float scaleFactor = detector.getScaleFactor();
            PlayerState.zoom = PlayerState.zoom * scaleFactor;
            // Zoom is clamped to the range 1 to 100. Below 1 the pan limit would go negative.
            PlayerState.zoom = Math.max(1.0f, Math.min(PlayerState.zoom, 100.0f));

            /*
             * Recompute maxPan based on the new zoom.
             */
            maxPan = (PlayerState.zoom - 1f) / PlayerState.zoom;

            /*
             * Re-clamp pan so you never go out of bounds.
             */
            if (PlayerState.panX > maxPan) {
                // Zooming out lowers the pan limit, so the current pan is pulled back inside the
                // new bounds.
                PlayerState.panX = maxPan;
            }
            if (PlayerState.panX < -maxPan) {
                PlayerState.panX = -maxPan;
            }
            if (PlayerState.panY > maxPan) {
                PlayerState.panY = maxPan;
            }
            if (PlayerState.panY < -maxPan) {
                PlayerState.panY = -maxPan;
            }

            /*
             * Request render.
             */
            glView.requestRender();

            /*
             * Indicate zoom succeeded.
             * */
            return true;
        }
    }

    /*
     * Handle mouse wheel.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {

        /*
         * Handle mouse wheel.
         */
        if (controlPanel.getVisibility() != View.VISIBLE) {
            // Wheel zoom applies only while the panel is hidden. While the panel is shown, the
            // event only extends the panel timeout.
            if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
                    float s = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // A scroll value of exactly 0 counts as zoom in. Each wheel step multiplies or
                    // divides zoom by 1.1, and the result is clamped to 1 to 100.
                    if (s >= 0f) {
                        PlayerState.zoom = PlayerState.zoom * 1.1f;
                        if (PlayerState.zoom > 100.0f) {
                            PlayerState.zoom = 100.0f;
                        }
                    }
                    else {
                        PlayerState.zoom = PlayerState.zoom / 1.1f;
                        if (PlayerState.zoom < 1.0f) {
                            PlayerState.zoom = 1.0f;
                        }
                    }

                    /*
                     * Clamp pan properly.
                     */
                    maxPan = (PlayerState.zoom - 1f) / PlayerState.zoom;
                    // This is the same re-clamp of pan as in pinch zoom, because a smaller zoom
                    // lowers maxPan.
                    if (PlayerState.panX <= -maxPan) {
                        PlayerState.panX = -maxPan;
                    }
                    if (PlayerState.panX >= maxPan) {
                        PlayerState.panX = maxPan;
                    }
                    if (PlayerState.panY <= -maxPan) {
                        PlayerState.panY = -maxPan;
                    }
                    if (PlayerState.panY >= maxPan) {
                        PlayerState.panY = maxPan;
                    }

                    /*
                     * Request render.
                     */
                    glView.requestRender();
                }
            }
        }
        else {

            /*
             * Keep the control panel visible for some time.
             * */
            hideUntil = System.currentTimeMillis() + 3500;
        }

        /*
         * Call base handler for other events.
         */
        return super.onGenericMotionEvent(event);
    }

};
