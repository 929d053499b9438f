// Stand-in for the FFmpeg Android wrapper (com.github.pratikvekariya.ffmpeg): thrown by loadBinary
// when the ffmpeg program cannot be started at all.
package com.github.pratikvekariya.ffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
