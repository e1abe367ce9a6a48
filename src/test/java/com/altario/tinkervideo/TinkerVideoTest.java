/*
 * Drives TinkerVideo, the player screen, under Robolectric with three shadows in place of the
 * platform. The MediaPlayer shadow reports a 1920x1080 video with an optional timed-text track and
 * keeps the playback params that were set. The Equalizer shadow offers three presets. The GLES20
 * shadow records shader sources, created shaders not yet deleted, uniform matrices and draw calls.
 * open() builds the activity and calls the renderer's surface callbacks itself, so frames are
 * drawn only when drawFrame() asks. Tests act through real touch events, seek bar drags and
 * clicks, then check PlayerState, the GL records, the player and the views.
 */
package com.altario.tinkervideo;

import android.content.res.Configuration;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.TimedText;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import app.video.PlayerState;
import app.video.VideoSurfaceView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The app's own packages are instrumented so that their clock is the host's.
@Config(shadows = {TinkerVideoTest.ShadowVideo.class, TinkerVideoTest.ShadowGL.class, TinkerVideoTest.ShadowPresets.class},
        instrumentedPackages = {"com.altario.tinkervideo", "app.video"})
public class TinkerVideoTest {

    // setUp registers this Uri with a 95500 ms length and sets PlayerState.videoFile to it before
    // each open.
    private static final Uri VIDEO = Uri.parse("file:///sdcard/Movies/clip.mp4");

    /** The host's media: a 1920x1080 video with a timed-text track, playing at the speed set. */
    @Implements(MediaPlayer.class)
    public static class ShadowVideo extends ShadowMediaPlayer {
        /**
         * Static, so a test can switch it off before open() creates the player; setUp turns it
         * back on.
         */
        static boolean subtitles = true;
        /**
         * Starts at speed 1. getPlaybackParams hands back whichever object was last set, so tests
         * read the speed the activity applied.
         */
        PlaybackParams params = new PlaybackParams().setSpeed(1f);
        /**
         * Stays -1 until the activity selects a track.
         */
        int selected = -1;

        @Implementation
        protected MediaPlayer.TrackInfo[] getTrackInfo() {
            List<MediaPlayer.TrackInfo> tracks = new ArrayList<>();
            tracks.add(track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, MediaFormat.MIMETYPE_VIDEO_AVC));
            tracks.add(track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, MediaFormat.MIMETYPE_AUDIO_AAC));
            // Tracks are listed as video, audio, then timed text, so the timed-text track has
            // index 2.
            if (subtitles) {
                tracks.add(track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, MediaFormat.MIMETYPE_TEXT_SUBRIP));
            }
            return tracks.toArray(new MediaPlayer.TrackInfo[0]);
        }

        private static MediaPlayer.TrackInfo track(int type, String mime) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            // Built by reflection from the track type and a format that holds only the MIME type.
            return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
        }

        @Implementation
        protected void selectTrack(int index) {
            selected = index;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        /**
         * A fixed size, so PlayerState.videoAspect comes out as 1920 / 1080, about 1.778.
         */
        @Implementation
        protected int getVideoWidth() {
            return 1920;
        }

        @Implementation
        protected int getVideoHeight() {
            return 1080;
        }
    }

    /** The host's equalizer, with three presets. */
    @Implements(Equalizer.class)
    public static class ShadowPresets extends ShadowEqualizer {
        /**
         * Three names, so the activity's equalizer bar gets a maximum of 2.
         */
        static final String[] PRESETS = {"Normal", "Rock", "Jazz"};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The request buffer is read in native byte order. It holds an int parameter id at
            // offset 0 and, for a preset name, an int preset index at offset 4.
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            int name = key.getInt(0);
            if (name == Equalizer.PARAM_GET_NUM_OF_PRESETS) {
                // The preset count is answered as a two-byte short.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) PRESETS.length));
            }
            if (name == Equalizer.PARAM_GET_PRESET_NAME) {
                // Names come back as single-byte characters ending in a NUL byte.
                return Optional.of(ByteBuffer.wrap((PRESETS[key.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            }
            // Any other parameter falls back to ShadowEqualizer.
            return super.getDefaultParameter(parameter);
        }
    }

    /** The host's GL: keeps the shader sources, the undeleted shaders, the matrices and the number of draws. */
    @Implements(GLES20.class)
    public static class ShadowGL extends ShadowGLES20 {
        /**
         * Holds every shader source passed in since the last clear; drawFrame clears it before
         * each frame.
         */
        static final List<String> shaders = new ArrayList<>();
        /**
         * Holds ids that were created and not yet deleted; an empty set means each created shader
         * was deleted.
         */
        static final Set<Integer> liveShaders = new HashSet<>();
        static final List<float[]> matrices = new ArrayList<>();
        static int draws;

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            shaders.add(source);
        }

        @Implementation
        protected static int glCreateShader(int type) {
            // The id still comes from ShadowGLES20 and is only recorded here as well.
            int shader = ShadowGLES20.glCreateShader(type);
            liveShaders.add(shader);
            return shader;
        }

        @Implementation
        protected static void glDeleteShader(int shader) {
            // Deleting only drops the id from the live set.
            liveShaders.remove(shader);
        }

        @Implementation
        protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
            // Cloned, since the caller may change the same array later.
            matrices.add(value.clone());
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            // Draws are only counted; nothing is rendered.
            draws++;
        }
    }

    private ActivityController<TinkerVideo> controller;
    private TinkerVideo activity;
    // The GL renderer, which the tests call directly in place of a GL thread.
    private VideoSurfaceView.VideoRenderer renderer;

    @Before
    public void setUp() {
        // These shadow statics persist from one test to the next, so each is reset here.
        ShadowVideo.subtitles = true;
        ShadowGL.shaders.clear();
        ShadowGL.liveShaders.clear();
        ShadowGL.matrices.clear();
        ShadowGL.draws = 0;
        // MediaInfo takes the length and a preparation delay. A 95500 ms length with no delay lets
        // the player prepare as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), VIDEO),
                new ShadowMediaPlayer.MediaInfo(95500, 0));
        // Set as MainActivity does after a pick, since the player takes its video from here.
        PlayerState.videoFile = VIDEO;
    }

    private static void offer(UUID... types) {
        // Registers each type in the host's effect list so the activity finds it. Types left out
        // keep their rows hidden, as the first test shows.
        for (UUID type : types) {
            ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(type.toString(), UUID.randomUUID().toString(),
                    AudioEffect.EFFECT_INSERT, type.toString(), "host"));
        }
    }

    /** Opens the player as MainActivity does, and does the GL thread's part. */
    private void open() {
        // open can run twice in one test; the second call builds a new activity after the first
        // one has finished.
        controller = Robolectric.buildActivity(TinkerVideo.class).setup();
        activity = controller.get();
        // Read by reflection so the tests can call the renderer's callbacks on their own thread.
        renderer = ReflectionHelpers.getField(activity.glView, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        // The renderer is told the surface is 320x470. Later pan values are fractions of this 320
        // px width: a 32 px drag gives panX 0.1.
        renderer.onSurfaceChanged(null, 320, 470);
        // Runs the work posted while the activity was set up, such as the player's preparation.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int ms) {
        // Advances the looper clock by ms and runs the delayed posts that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MotionEvent event(int action, float... xy) {
        // Coordinates come in x,y pairs, one pair per pointer, and pointer ids run from 0 to n-1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int p = 0; p < n; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            properties[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xy[2 * p];
            coords[p].y = xy[2 * p + 1];
            coords[p].pressure = 1;
            coords[p].size = 1;
        }
        // Down time and event time are both now, on the looper's clock.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private void touch(View view, int action, float... xy) {
        // Sent straight to the view, bypassing the activity.
        view.dispatchTouchEvent(event(action, xy));
    }

    private void tap() {
        // A down and an up at the same point on the top layer count as a tap, which shows the
        // control panel.
        touch(activity.topLayer, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity.topLayer, MotionEvent.ACTION_UP, 100, 100);
        idle();
    }

    /** Taps the centre of where view is laid out, through the activity. */
    private void press(View view) {
        // The view must be laid out, or its centre cannot be found.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatched through the activity in window coordinates, so any touch handling in the
        // activity runs as well.
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        idle();
    }

    /** Drags bar's thumb to progress, as a finger does. */
    private void slide(SeekBar bar, int progress) {
        // A hidden panel is shown with a tap first.
        if (activity.controlPanel.getVisibility() != View.VISIBLE) {
            tap();
        }
        assertTrue(bar.getWidth() > 0);
        // x is where progress falls along the track between the paddings. With a 200 px track and
        // a max of 200, progress 50 lands 50 px past the left padding.
        float x = bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (float) progress / bar.getMax();
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop() + 2;
        // The drag starts slop + 2 px away, so the move passes the touch slop and counts as a
        // drag. It starts on the side nearer the middle so it stays on the bar: right of x below
        // half the max, left of x otherwise.
        float start = progress * 2 < bar.getMax() ? x + slop : x - slop;
        touch(bar, MotionEvent.ACTION_DOWN, start, 5);
        touch(bar, MotionEvent.ACTION_MOVE, x, 5);
        touch(bar, MotionEvent.ACTION_UP, x, 5);
        idle();
        assertEquals(progress, bar.getProgress());
    }

    private SeekBar bar(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ShadowVideo player() {
        // The cast holds because Config installs ShadowVideo for every MediaPlayer.
        return (ShadowVideo) shadowOf(PlayerState.mediaPlayer);
    }

    /** The fragment shader of the next frame the GL thread draws. */
    private String drawFrame() {
        // After this clear, only the sources compiled during this frame remain.
        ShadowGL.shaders.clear();
        renderer.onDrawFrame(null);
        String shader = "";
        for (String source : ShadowGL.shaders) {
            if (source.contains("gl_FragColor")) {
                shader = source;
            }
        }
        // Empty when this frame compiled no fragment shader, which is when the program was kept.
        return shader;
    }

    @Test
    public void preparedPlayerShowsItsLengthSubtitlesAndOfferedEffectsAndLoops() {
        offer(AudioEffect.EFFECT_TYPE_EQUALIZER, AudioEffect.EFFECT_TYPE_PRESET_REVERB);

        open();

        // 95500 ms shows as 95 whole seconds, and the seek bar counts seconds up to 95.
        assertEquals("00:01:35", text(R.id.textViewDuration));
        assertEquals(95, activity.seekBar.getMax());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSubtitle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEqualizer).getVisibility());
        // Three shadow presets give a maximum of 2.
        assertEquals(activity.equalizer.getNumberOfPresets() - 1, activity.equalizerSeekBar.getMax());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llReverb).getVisibility());
        assertEquals("None", text(R.id.textViewReverb));
        // Virtualizer and bass boost were not offered, so their rows and bars stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.llVirtual).getVisibility());
        assertEquals(View.GONE, activity.virtualizerSeekBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llBassBoost).getVisibility());
        assertEquals(View.GONE, activity.bassBoostSeekBar.getVisibility());
        assertEquals(1920f / 1080f, PlayerState.videoAspect, 1e-6);
        assertTrue(PlayerState.mediaPlayer.isPlaying());
        // The player starts by itself once prepared, and it loops.
        assertTrue(PlayerState.mediaPlayer.isLooping());
    }

    @Test
    public void aVideoWithoutTimedTextKeepsTheSubtitleRowHidden() {
        ShadowVideo.subtitles = false;

        open();

        assertEquals(View.GONE, activity.findViewById(R.id.llSubtitle).getVisibility());
        // With no timed-text track, no subtitle tracks are collected.
        assertTrue(activity.subtitleTracks.isEmpty());
    }

    @Test
    public void playButtonPausesAndResumesAtTheChosenSpeed() {
        open();
        ImageView play = activity.findViewById(R.id.imageViewPlay);
        // The tap shows the panel, so the play button is laid out and can be pressed.
        tap();

        press(play);
        assertFalse(PlayerState.mediaPlayer.isPlaying());
        assertEquals(R.drawable.baseline_play_arrow_white_24, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A speed chosen while paused is only stored; the player keeps speed 1 until play resumes.
        slide(activity.speedSeekBar, 7);
        assertEquals(1f, player().params.getSpeed(), 0);

        press(play);
        assertTrue(PlayerState.mediaPlayer.isPlaying());
        assertEquals(R.drawable.baseline_pause_white_24, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("2", text(R.id.textViewSpeed));
        // Progress 7 shows as 2 and plays at 1.5.
        assertEquals(1.5f, player().params.getSpeed(), 0);
    }

    @Test
    public void speedBarSetsTheSpeedWhilePlaying() {
        open();

        slide(activity.speedSeekBar, 8);
        // Progress 8 shows as 3 and plays at 2; progress 5 is normal speed, 1.
        assertEquals("3", text(R.id.textViewSpeed));
        assertEquals(2f, player().params.getSpeed(), 0);

        slide(activity.speedSeekBar, 5);
        assertEquals(activity.getString(R.string.normal), text(R.id.textViewSpeed));
        assertEquals(1f, player().params.getSpeed(), 0);
    }

    @Test
    public void backAndForwardSkipWithinTheVideo() {
        open();
        // Pausing first keeps the position still while the looper runs, so the exact millisecond
        // values hold.
        activity.findViewById(R.id.imageViewPlay).performClick();
        View back = activity.findViewById(R.id.imageViewBack);
        View forward = activity.findViewById(R.id.imageViewForward);

        // Forward skips 5000 ms, and the bar and label follow in whole seconds.
        forward.performClick();
        idle();
        assertEquals(5000, PlayerState.mediaPlayer.getCurrentPosition());
        assertEquals(5, activity.seekBar.getProgress());
        assertEquals("00:00:05", activity.positionLabel.getText().toString());

        // Two 5000 ms skips back from 5000 stop at 0 instead of going negative.
        back.performClick();
        back.performClick();
        idle();
        assertEquals(0, PlayerState.mediaPlayer.getCurrentPosition());
        assertEquals(0, activity.seekBar.getProgress());

        PlayerState.mediaPlayer.seekTo(93000);
        idle();
        // 93000 + 5000 would pass the end, so the position stops at 95000, the bar's 95 seconds,
        // short of the 95500 ms length.
        forward.performClick();
        idle();
        assertEquals(95000, PlayerState.mediaPlayer.getCurrentPosition());
        assertEquals(95, activity.seekBar.getProgress());
    }

    @Test
    public void scrubbingTheSeekBarMovesThePlayerAndResumesIt() {
        open();

        // Progress 30 seeks to 30 × 1000 ms, and playback goes on.
        slide(activity.seekBar, 30);

        assertEquals(30000, PlayerState.mediaPlayer.getCurrentPosition());
        assertEquals("00:00:30", activity.positionLabel.getText().toString());
        assertTrue(PlayerState.mediaPlayer.isPlaying());
    }

    @Test
    public void pictureBarsRebuildTheShaderFromTheirValues() {
        open();
        // The first frame builds the starting program, so the later frame is rebuilt only because
        // the bars changed.
        drawFrame();

        slide(activity.brightnessSeekBar, 160);
        slide(activity.contrastSeekBar, 40);
        slide(activity.saturationSeekBar, 50);
        slide(activity.highlightsSeekBar, 160);
        slide(activity.shadowsSeekBar, 50);
        slide(activity.redSeekBar, 100);
        slide(activity.greenSeekBar, 0);
        slide(activity.blueSeekBar, 70);
        // Labels show progress minus 100, so 160 shows as 60 and 0 shows as -100.
        assertEquals("60", text(R.id.textViewBrightness));
        assertEquals("-100", text(R.id.textViewGreen));

        String shader = drawFrame();
        // Brightness 160 becomes the factor 1.3 and contrast 40 the factor 0.7; both fit 1 +
        // (progress − 100) / 200.
        assertTrue(shader, shader.contains("gl_FragColor = vec4(color.r, color.g, color.b, color.a) * 1.3;"));
        assertTrue(shader, shader.contains("color *= 0.7;"));
        // Saturation 50 gives 0.5, highlights 160 adds 0.04 and shadows 50 subtracts -0.02.
        assertTrue(shader, shader.contains("float colorY = ((color.r + color.g + color.b) * 0.5) / 3.0;"));
        assertTrue(shader, shader.contains("color.r = color.r + 0.04;"));
        assertTrue(shader, shader.contains("color.r = color.r - -0.02;"));
        // Red 100 keeps 1.0, green 0 gives 0.33333334 and blue 70 gives 0.8.
        assertTrue(shader, shader.contains("colorR = (color.r * 1.0)"));
        assertTrue(shader, shader.contains("colorG = (color.g * 0.33333334)"));
        assertTrue(shader, shader.contains("colorB = (color.b * 0.8)"));
        assertFalse(shader.contains("1.0 - vec4"));
        // Nothing changed since: the next frame keeps the program.
        assertTrue(drawFrame().isEmpty());
    }

    @Test
    public void negativeFlipAndThumbnailBoxesReachTheRenderer() {
        open();
        drawFrame();
        // The matrix recorded second to last in this plain frame is compared below with the first
        // matrix of the flipped frame.
        float[] plain = ShadowGL.matrices.get(ShadowGL.matrices.size() - 2);

        ((CheckBox) activity.findViewById(R.id.cbNegative)).performClick();
        // Ticking the negative box alone forces a rebuild that adds the inverting line.
        assertTrue(drawFrame().contains("color = 1.0 - vec4(color.r, color.g, color.b, color.a);"));

        ShadowGL.matrices.clear();
        ((CheckBox) activity.findViewById(R.id.checkBoxFlip)).performClick();
        drawFrame();
        // Flipping negates element 0, which is the x scale of a 4x4 matrix.
        assertEquals(-plain[0], ShadowGL.matrices.get(0)[0], 1e-6);

        ((CheckBox) activity.findViewById(R.id.checkBoxThumbNail)).performClick();
        ShadowGL.draws = 0;
        drawFrame();
        // With the thumbnail on, one frame issues three draw calls.
        assertEquals(3, ShadowGL.draws);
        // Each program's shaders are deleted once it is linked.
        assertTrue(ShadowGL.liveShaders.isEmpty());
    }

    @Test
    public void restoreButtonResetsThePicture() {
        open();
        slide(activity.brightnessSeekBar, 160);
        slide(activity.redSeekBar, 20);
        ((CheckBox) activity.findViewById(R.id.cbNegative)).performClick();
        drawFrame();

        activity.findViewById(R.id.imageViewRestore).performClick();

        // Restore returns the bars to their neutral 100 and clears flip, and the next shader also
        // drops the negative line that was ticked before.
        assertEquals(100, activity.brightnessSeekBar.getProgress());
        assertEquals(100, activity.redSeekBar.getProgress());
        assertFalse(activity.flipCheckBox.isChecked());
        String shader = drawFrame();
        // Neutral bars give the factor 1.0 at the end of the shader and a red scale of 1.0.
        assertTrue(shader, shader.contains("* 1.0;\n}"));
        assertTrue(shader, shader.contains("colorR = (color.r * 1.0)"));
        assertFalse(shader.contains("1.0 - vec4"));
    }

    @Test
    public void audioBarsSetTheEffectsAndBackLightSetsTheWindow() {
        offer(AudioEffect.EFFECT_TYPE_EQUALIZER, AudioEffect.EFFECT_TYPE_PRESET_REVERB,
                AudioEffect.EFFECT_TYPE_VIRTUALIZER, AudioEffect.EFFECT_TYPE_BASS_BOOST);
        open();

        // Reverb preset 3 is shown as Large Room.
        slide(activity.reverbSeekBar, 3);
        assertEquals(3, activity.reverb.getPreset());
        assertEquals("Large Room", text(R.id.textViewReverb));

        // The equalizer name comes from ShadowPresets, so progress 1 reads Rock.
        slide(activity.equalizerSeekBar, 1);
        assertEquals(1, activity.equalizer.getCurrentPreset());
        assertEquals(activity.equalizer.getPresetName((short) 1), text(R.id.textViewEqualizer));

        // Virtualizer step 2 gives a strength of 750, and bass boost step 3 below gives 1000.
        slide(activity.virtualizerSeekBar, 2);
        assertEquals(750, activity.virtualizer.getRoundedStrength());
        assertEquals(activity.getString(R.string.medium), text(R.id.textViewVirtualizer));

        slide(activity.bassBoostSeekBar, 3);
        assertEquals(1000, activity.bassBoost.getRoundedStrength());
        assertEquals(activity.getString(R.string.high), text(R.id.textViewBassBoost));

        // Back light step 8 sets the window's screen brightness to 0.8, a tenth per step.
        slide(activity.backLightSeekBar, 8);
        assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals("8", text(R.id.textViewBackLight));
    }

    @Test
    public void subtitlesShowTheFirstTimedTextTrackAtTheChosenHeightAndSize() {
        open();
        CheckBox toggle = activity.findViewById(R.id.cbSubtitle);
        tap();

        toggle.performClick();
        // The first timed-text track is the third in ShadowVideo's list, index 2.
        assertEquals(2, player().selected);
        // The activity's timed-text listener is read from MediaPlayer by reflection and fed cues
        // directly.
        MediaPlayer.OnTimedTextListener cues = ReflectionHelpers.getField(PlayerState.mediaPlayer, "mOnTimedTextListener");
        cues.onTimedText(PlayerState.mediaPlayer, new TimedText("Hello there", null));
        assertEquals("Hello there", activity.subtitleView.getText().toString());
        idle();
        View screen = (View) activity.subtitleView.getParent();
        assertEquals("90%", text(R.id.textViewSubtitleHeightValue));
        // At 90% the top sits at 0.9 of the free height: a 470 px parent and a 50 px view would
        // give round(0.9 × 420) = 378.
        assertEquals(Math.round(0.9f * (screen.getHeight() - activity.subtitleView.getHeight())),
                activity.subtitleView.getTop());

        // Progress 0 is the lowest height setting, 60%.
        slide(bar(R.id.seekBarSubtitleHeight), 0);
        assertEquals("60%", text(R.id.textViewSubtitleHeightValue));
        assertEquals(0.6f, ((ConstraintLayout.LayoutParams) activity.subtitleView.getLayoutParams()).O, 1e-6);
        assertEquals(Math.round(0.6f * (screen.getHeight() - activity.subtitleView.getHeight())),
                activity.subtitleView.getTop());
        // The placeholder shown while dragging is cleared; the next cue shows.
        assertEquals("", activity.subtitleView.getText().toString());
        cues.onTimedText(PlayerState.mediaPlayer, new TimedText("General Kenobi", null));
        assertEquals("General Kenobi", activity.subtitleView.getText().toString());

        slide(bar(R.id.seekBarSubttitleSize), 4);
        assertEquals(activity.getString(R.string.subtitle_size_4), text(R.id.textViewSubtitleSizeValue));
        // Size step 4 is 30 sp.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, activity.getResources().getDisplayMetrics()),
                activity.subtitleView.getTextSize(), 1e-3);

        // Turning subtitles off clears the text and removes the listener.
        toggle.performClick();
        assertEquals("", activity.subtitleView.getText().toString());
        assertNull(ReflectionHelpers.getField(PlayerState.mediaPlayer, "mOnTimedTextListener"));
    }

    @Test
    public void pinchAndWheelZoomAndDragPansWithinBounds() {
        open();
        View layer = activity.topLayer;

        touch(layer, MotionEvent.ACTION_DOWN, 100, 100);
        // A second pointer goes down at 200,300, about 223.6 px from the first.
        touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 300);
        for (int step = 1; step <= 4; step++) {
            // Each step moves the pointers apart. After 4 steps they are at 20,-60 and 280,460,
            // about 581.4 px apart, 2.6 times the starting distance.
            touch(layer, MotionEvent.ACTION_MOVE, 100 - 20 * step, 100 - 40 * step, 200 + 20 * step, 300 + 40 * step);
        }
        touch(layer, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, -60, 280, 460);
        touch(layer, MotionEvent.ACTION_UP, 20, -60);
        float pinched = PlayerState.zoom;
        assertTrue(pinched > 1.5f);
        // A pinch does not count as a tap, so the panel stays hidden.
        assertEquals(View.GONE, activity.controlPanel.getVisibility());

        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 100;
        coords.y = 100;
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, 1f);
        // One notch of vertical scroll from a mouse multiplies the zoom by 1.1.
        MotionEvent wheel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties()},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        activity.dispatchGenericMotionEvent(wheel);
        assertEquals(pinched * 1.1f, PlayerState.zoom, 1e-4);

        // Pan is bounded by (zoom − 1) / zoom, which is 0.5 at zoom 2.
        float maxPan = (PlayerState.zoom - 1) / PlayerState.zoom;
        touch(layer, MotionEvent.ACTION_DOWN, 100, 100);
        touch(layer, MotionEvent.ACTION_MOVE, 132, 100);
        // 32 px of the 320 px surface width gives a panX of 0.1.
        assertEquals(32f / 320f, PlayerState.panX, 1e-4);
        // Twenty more 30 px moves push well past the bound, which holds panX at its edge.
        for (int step = 1; step <= 20; step++) {
            touch(layer, MotionEvent.ACTION_MOVE, 132 + 30 * step, 100);
        }
        touch(layer, MotionEvent.ACTION_UP, 732, 100);
        assertTrue(PlayerState.panX <= maxPan && PlayerState.panX > maxPan - 0.1f);
        // A purely horizontal drag leaves panY at 0.
        assertEquals(0f, PlayerState.panY, 0);
    }

    @Test
    public void aTapShowsThePanelUntil3500MsAfterItsLastUse() {
        open();

        tap();
        assertEquals(View.VISIBLE, activity.controlPanel.getVisibility());
        wait(3000);
        // The drag counts as use and restarts the panel's timer.
        slide(activity.brightnessSeekBar, 120);
        wait(3000);
        // 6000 ms after the tap but only 3000 ms after the drag, the panel is still shown.
        assertEquals(View.VISIBLE, activity.controlPanel.getVisibility());
        wait(700);
        // 3700 ms after the drag is past 3500, so the panel is hidden.
        assertEquals(View.GONE, activity.controlPanel.getVisibility());
    }

    @Test
    public void leavingSavesThePositionAndBarsAndTheNextOpenRestoresThem() {
        open();
        slide(activity.brightnessSeekBar, 150);
        slide(activity.shadowsSeekBar, 80);
        PlayerState.mediaPlayer.seekTo(62000);
        idle();

        // Pausing finishes the activity and releases the player, leaving PlayerState.mediaPlayer
        // null.
        controller.pause();
        assertTrue(activity.isFinishing());
        assertNull(PlayerState.mediaPlayer);
        controller.stop().destroy();

        // The new activity reads back the saved bars and position.
        open();
        assertEquals(150, activity.brightnessSeekBar.getProgress());
        assertEquals(80, activity.shadowsSeekBar.getProgress());
        assertEquals(150, PlayerState.brightness);
        assertEquals(60, activity.seekBar.getProgress());
        // The 62000 ms position comes back as 60000, in step with the bar at 60.
        assertEquals(60000, PlayerState.mediaPlayer.getCurrentPosition());
        // Brightness 150 gives 1 + 50 / 200 = 1.25.
        assertTrue(drawFrame().contains("* 1.25;\n}"));
    }

    @Test
    public void powerClosesAllAndFolderReturnsToTheStartScreen() {
        open();
        tap();
        // Power and folder both finish the activity and release the player; folder also takes
        // glView out of the top layer.
        activity.findViewById(R.id.imageViewPower).performClick();
        assertTrue(activity.isFinishing());
        assertNull(PlayerState.mediaPlayer);

        open();
        tap();
        activity.findViewById(R.id.imageViewFolder).performClick();
        assertTrue(activity.isFinishing());
        assertNull(PlayerState.mediaPlayer);
        assertEquals(-1, activity.topLayer.indexOfChild(activity.glView));
    }

    @Test
    public void aPlayerErrorShowsAToastAndCloses() {
        open();

        // A player error shows play_error as a toast, then the activity finishes and releases the
        // player.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertEquals(activity.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(PlayerState.mediaPlayer);
    }

    @Test
    public void rotationRefitsThePicture() {
        open();
        float portrait = PlayerState.fitY;
        // In portrait the fit scales y by screenAspect / videoAspect.
        assertEquals(PlayerState.screenAspect / PlayerState.videoAspect, portrait, 1e-6);

        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = activity.getResources().getConfiguration();
        controller.configurationChange(landscape);

        // The same instance handles the change without being recreated, so the fit is recomputed
        // in place.
        assertSame(activity, controller.get());
        assertTrue(PlayerState.screenWidth > PlayerState.screenHeight);
        assertNotEquals(portrait, PlayerState.fitY, 1e-3);
        assertEquals(PlayerState.screenAspect / PlayerState.videoAspect, PlayerState.fitY, 1e-6);
        // In landscape x stays at 1, and y follows the new aspect ratio.
        assertEquals(1f, PlayerState.fitX, 0);
    }
}
