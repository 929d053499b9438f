// Device stand-in for Robolectric: Robolectric's MediaPlayer, told the real duration of each data
// source (from ffprobe), so a player prepares at once and plays for as long as the real video. It
// keeps the playback params (speed) it is given, which Robolectric's MediaPlayer does not.
package com.galsavan.shadows;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;

@Implements(MediaPlayer.class)
public class ShadowRealMediaPlayer extends ShadowMediaPlayer {

    private PlaybackParams playbackParams = new PlaybackParams().setSpeed(1f);

    /**
     * Every setDataSource overload ends here. A source ffprobe cannot read fails with IOException,
     * as an unreadable file does on the device; a source already given media info keeps it.
     */
    @Override
    public void setDataSource(DataSource dataSource) throws IOException {
        if (getMediaInfo(dataSource) == null) {
            // DataSource keeps the path, uri or url as text, e.g. "file:///..." or "http://...".
            String source = ReflectionHelpers.getField(dataSource, "dataSource");
            Map<String, String> info = RealMedia.probe(source);
            if (info == null) {
                throw new IOException("cannot read " + source);
            }
            addMediaInfo(dataSource, new MediaInfo((int) RealMedia.durationMs(info), 0));
        }
        super.setDataSource(dataSource);
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return playbackParams;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        playbackParams = params;
    }
}
