// Device stand-in for Robolectric: a MediaMetadataRetriever that answers from the real file or URL
// (ffprobe for the metadata, ffmpeg for frames) instead of Robolectric's preset values.
package com.galsavan.shadows;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class ShadowRealMediaMetadataRetriever {

    private String source;
    private Map<String, String> info;

    @Implementation
    protected void setDataSource(String path) {
        open(path);
    }

    @Implementation
    protected void setDataSource(String uri, Map<String, String> headers) {
        open(uri);
    }

    /** A uri without scheme or with file: is read as a path, any other (http...) as it is. */
    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        String scheme = uri.getScheme();
        open(scheme == null || scheme.equals("file") ? uri.getPath() : uri.toString());
    }

    /** Like the device: null for a key the source has no value for. */
    @Implementation
    protected String extractMetadata(int keyCode) {
        if (info == null) {
            return null;
        }
        String video = RealMedia.stream(info, "video");
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(RealMedia.durationMs(info));
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                return number(info.get("format.bit_rate"));
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                return RealMedia.stream(info, "audio") != null ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return video != null ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return video == null ? null : number(info.get(video + "width"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return video == null ? null : number(info.get(video + "height"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT:
                return video == null ? null : number(info.get(video + "nb_frames"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return video == null ? null : String.valueOf(rotation(video));
            default:
                return null;
        }
    }

    /** The frame at timeUs (microseconds); the option is not needed, ffmpeg seeks exactly. */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return info == null ? null : RealMedia.frameAt(source, timeUs);
    }

    private void open(String source) {
        Map<String, String> probed = source == null ? null : RealMedia.probe(source);
        if (probed == null) {
            throw new IllegalArgumentException("cannot read " + source);
        }
        this.source = source;
        this.info = probed;
    }

    /**
     * Clockwise degrees as the device reports them. ffprobe gives the display matrix's angle,
     * counter-clockwise (-90 for a video to turn 90 clockwise), or an older "rotate" tag.
     */
    private int rotation(String video) {
        for (Map.Entry<String, String> e : info.entrySet()) {
            if (e.getKey().startsWith(video + "side_data_list.") && e.getKey().endsWith(".rotation")) {
                return ((-(int) Math.round(Double.parseDouble(e.getValue()))) % 360 + 360) % 360;
            }
        }
        String tag = info.get(video + "tags.rotate");
        return tag == null ? 0 : Integer.parseInt(tag);
    }

    private static String number(String value) {
        return value == null || value.equals("N/A") ? null : value;
    }
}
