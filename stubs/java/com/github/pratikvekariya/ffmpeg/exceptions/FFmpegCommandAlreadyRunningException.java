// Stand-in for the FFmpeg Android wrapper (com.github.pratikvekariya.ffmpeg): thrown by execute while
// another command still runs.
package com.github.pratikvekariya.ffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
