/*
 * Runs once the player has prepared a video and sets up what depends on its metadata: aspect
 * ratio, duration label, seek bar range, subtitle tracks, and the negative and subtitle
 * checkboxes. It then creates each audio effect the device reports and hides the controls of those
 * it lacks. Next it reads this file's saved row from a local SQLite table to restore the position
 * and slider values. Last it seeks to the saved spot and starts looping playback.
 */
package app.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altario.tinkervideo.R;
import com.altario.tinkervideo.TinkerVideo;

public final class PlayerPreparedListener
implements MediaPlayer.OnPreparedListener {

    public final TinkerVideo activity;
    public final ImageView icon;

    public PlayerPreparedListener(TinkerVideo activity, ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Let's start video playback.
        icon.setImageResource(R.drawable.baseline_pause_white_24);
        // Width over height, e.g. 1920 / 1080 gives about 1.78; the value is stored before
        // fitAspectRatio runs.
        PlayerState.videoAspect = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
        activity.fitAspectRatio();
        activity.durationLabel.setText(activity.formatTime(mp.getDuration()));
        // The seek bar counts whole seconds, e.g. a 95,400 ms video gives a max of 95. The seek
        // handlers divide by 1000 to match.
        activity.seekBar.setMax(PlayerState.mediaPlayer.getDuration() / 1000);

        // Enumerate subtitle tracks.
        activity.subtitleTracks.clear();
        // The list holds track indices, because selectTrack takes an index. It is cleared first so
        // a new video does not keep the previous one's indices.
        final MediaPlayer.TrackInfo[] trackInfos = PlayerState.mediaPlayer.getTrackInfo();
        for (int i = 0; i < trackInfos.length; i++) {
            int type = trackInfos[i].getTrackType();
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                activity.subtitleTracks.add(i);
            }
        }

        // init negative
        activity.flipCheckBox = activity.findViewById(R.id.cbNegative);
        activity.flipCheckBox.setOnCheckedChangeListener(new NegativeLabelListener(activity));

        // Subtitle toggle.
        CheckBox cbSubtitle = activity.findViewById(R.id.cbSubtitle);

        LinearLayout llSubtitle = activity.findViewById(R.id.llSubtitle);
        // The subtitle row is made visible only when at least one timed-text track was found,
        // since SubtitleToggleListener selects index 0 of this list.
        if (activity.subtitleTracks.size() > 0) {
            llSubtitle.setVisibility(View.VISIBLE);
        }

        cbSubtitle.setOnCheckedChangeListener(new SubtitleToggleListener(activity));

        cbSubtitle.setOnClickListener(new FocusClickListener(activity));

       // Check for audio effects availability and assign them
        boolean equalizerSupported = false;
        boolean virtualizerSupported = false;
        boolean bassBoostSupported = false;
        boolean reverbSupported = false;

        // Each flag is set when any descriptor of that type is present, so each effect below is
        // created only when the device reports it.
        final AudioEffect.Descriptor[] descriptors = AudioEffect.queryEffects();
        for (final AudioEffect.Descriptor descriptor : descriptors) {
            if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER)) {
                equalizerSupported = true;
            }
            else if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_BASS_BOOST)) {
                bassBoostSupported = true;
            }
            else if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_VIRTUALIZER)) {
                virtualizerSupported = true;
            }
            else if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_PRESET_REVERB)) {
                reverbSupported = true;
            }
        }

        // Equalizer
        if (equalizerSupported) {
            // The first argument is the priority and the second attaches the effect to this
            // player's audio session. Preset names are cached so equalizer seek bar steps can
            // index them, e.g. 10 presets give a max of 9 and steps 0 to 9.
            activity.equalizer = new Equalizer(0, PlayerState.mediaPlayer.getAudioSessionId());
            activity.equalizer.setEnabled(true);
            activity.equalizerPresetNames = new String[activity.equalizer.getNumberOfPresets()];
            for (short i = 0; i < activity.equalizer.getNumberOfPresets(); i++) {
                activity.equalizerPresetNames[i] = activity.equalizer.getPresetName(i);
            }
            activity.equalizerSeekBar.setMax(activity.equalizer.getNumberOfPresets() - 1);
        }
        else {
            // Without support, both the label row and the seek bar for that effect are hidden, so
            // there is no control for an effect that was not created.
            activity.findViewById(R.id.llEqualizer).setVisibility(View.GONE);
            activity.equalizerSeekBar.setVisibility(View.GONE);
        }

        // Virtualizer allows 3D over stereo.
        if (virtualizerSupported) {
            activity.virtualizer = new Virtualizer(3, PlayerState.mediaPlayer.getAudioSessionId());
            activity.virtualizer.setEnabled(true);
        }
        else {
            activity.findViewById(R.id.llVirtual).setVisibility(View.GONE);
            activity.virtualizerSeekBar.setVisibility(View.GONE);
        }

         // Bass controls low-frequency sound.
        if (bassBoostSupported) {
            activity.bassBoost = new BassBoost(2, PlayerState.mediaPlayer.getAudioSessionId());
            activity.bassBoost.setEnabled(true);
        }
        else {
            activity.findViewById(R.id.llBassBoost).setVisibility(View.GONE);
            activity.bassBoostSeekBar.setVisibility(View.GONE);
        }

        // Reverb presets
        if (reverbSupported) {
            // The seven names fill indices 0 to 6 in the order of PresetReverb's presets,
            // PRESET_NONE through PRESET_PLATE, so a seek bar step maps to its name by index. The
            // label starts at index 0.
            activity.reverb = new PresetReverb(1, PlayerState.mediaPlayer.getAudioSessionId());
            activity.reverb.setEnabled(true);
            activity.reverbPresetNames[0] = "None";
            activity.reverbPresetNames[1] = "Small Room";
            activity.reverbPresetNames[2] = "Medium Room";
            activity.reverbPresetNames[3] = "Large Room";
            activity.reverbPresetNames[4] = "Medium Hall";
            activity.reverbPresetNames[5] = "Large Hall";
            activity.reverbPresetNames[6] = "Plate";
            activity.reverbLabel.setText(activity.reverbPresetNames[0]);
        }
        else {
            activity.findViewById(R.id.llReverb).setVisibility(View.GONE);
            activity.reverbSeekBar.setVisibility(View.GONE);
        }

        // load color values
        activity.resumePosition = 0;
        String path = PlayerState.videoFile.getPath();
        try (SQLiteDatabase db = activity.openOrCreateDatabase(
                                        "AltaRio", Context.MODE_PRIVATE, null)) {
            // One row per video file. c1 holds the path used as the key, c2 the position in ms,
            // and c3 to c15 thirteen slider values, all stored as text and parsed back with
            // Integer.parseInt.
            db.execSQL("CREATE TABLE IF NOT EXISTS tinkertable (c1 VARCHAR, c2 VARCHAR, c3 VARCHAR, c4 VARCHAR, c5 VARCHAR, c6 VARCHAR, c7 VARCHAR, c8 VARCHAR, c9 VARCHAR, c10 VARCHAR, c11 VARCHAR, c12 VARCHAR, c13 VARCHAR, c14 VARCHAR, c15 VARCHAR);");

            try (Cursor cursor = db.rawQuery("SELECT c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15" +
                                        " FROM tinkertable" +
                                        " WHERE c1 = ?", new String[] { path })) {
                // If several rows share the path, only the first is read.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    activity.resumePosition = Integer.parseInt(cursor.getString(0));
                    // Resume starts 2,000 ms before the saved spot, e.g. 65,000 resumes at 63,000.
                    // Positions of 2,000 or less are kept as they are.
                    if (activity.resumePosition > 2000) {
                        activity.resumePosition -= 2000;
                    }
                    // Cursor indices follow the SELECT order, from index 1 (c3, brightness) to
                    // index 13 (c15, shadows). Reordering either the query or these lines shifts
                    // every slider.
                    activity.brightnessSeekBar.setProgress(Integer.parseInt(cursor.getString(1)));
                    activity.contrastSeekBar.setProgress(Integer.parseInt(cursor.getString(2)));
                    activity.saturationSeekBar.setProgress(Integer.parseInt(cursor.getString(3)));
                    activity.redSeekBar.setProgress(Integer.parseInt(cursor.getString(4)));
                    activity.greenSeekBar.setProgress(Integer.parseInt(cursor.getString(5)));
                    activity.blueSeekBar.setProgress(Integer.parseInt(cursor.getString(6)));
                    activity.reverbSeekBar.setProgress(Integer.parseInt(cursor.getString(7)));
                    activity.equalizerSeekBar.setProgress(Integer.parseInt(cursor.getString(8)));
                    activity.virtualizerSeekBar.setProgress(Integer.parseInt(cursor.getString(9)));
                    activity.bassBoostSeekBar.setProgress(Integer.parseInt(cursor.getString(10)));
                    activity.backLightSeekBar.setProgress(Integer.parseInt(cursor.getString(11)));
                    activity.highlightsSeekBar.setProgress(Integer.parseInt(cursor.getString(12)));
                    activity.shadowsSeekBar.setProgress(Integer.parseInt(cursor.getString(13)));
                    // The flag and the single redraw make the renderer rebuild once with all the
                    // restored values.
                    PlayerState.needsRender = true;
                    activity.glView.requestRender();
                }
            }
        }
        catch (Exception e) {
            // do nothing
        }

        // Resume video.
        if (activity.resumePosition > 0) {
            activity.seekBar.setProgress(activity.resumePosition / 1000);
            mp.seekTo(activity.resumePosition);
        }
        // Playback starts whether or not a resume seek was issued, and with looping on, reaching
        // the end replays from 0.
        mp.start();
        mp.setLooping(true);
    }
}
