// Stand-in for the FFmpeg Android wrapper (com.github.pratikvekariya.ffmpeg): instead of a bundled
// binary it runs the machine's ffmpeg (the program named by the system property "ffmpeg.path",
// "ffmpeg" from the PATH by default), one command at a time on a background thread, and posts
// every callback to the main thread.
package com.github.pratikvekariya.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.pratikvekariya.ffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.pratikvekariya.ffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.pratikvekariya.ffmpeg.listeners.FFmpegExecuteResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    /* 是否有命令在执行 */
    private boolean running;
    /* 正在执行的进程，没有时为 null */
    private Process process;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Asks ffmpeg for its version: onSuccess when it answers with exit code 0, onFailure otherwise.
     * Throws when the program cannot be started at all.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        final Process p;
        try {
            p = new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new FFmpegNotSupportedException(e.getMessage());
        }
        startThread(() -> {
            final boolean ok = waitFor(p, null, new StringBuilder()) == 0;
            post(() -> {
                if (ok) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
            });
        });
    }

    /**
     * Runs ffmpeg with these arguments (plus -nostdin, so it never waits for the keyboard). Each
     * output line goes to onProgress; then onSuccess or onFailure with the whole output, then
     * onFinish. The command no longer counts as running by the time these last callbacks arrive.
     */
    public synchronized void execute(String[] cmd, final FFmpegExecuteResponseHandler handler, Context context)
            throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        running = true;
        final List<String> command = new ArrayList<>();
        command.add(binary());
        command.add("-nostdin");
        command.addAll(Arrays.asList(cmd));
        post(handler::onStart);
        startThread(() -> {
            final StringBuilder output = new StringBuilder();
            int exit;
            try {
                Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                synchronized (FFmpeg.this) {
                    process = p;
                }
                exit = waitFor(p, handler, output);
            } catch (IOException e) {
                output.append(e).append('\n');
                exit = -1;
            }
            synchronized (FFmpeg.this) {
                process = null;
                running = false;
            }
            final boolean ok = exit == 0;
            final String message = output.toString();
            post(() -> {
                if (ok) {
                    handler.onSuccess(message);
                } else {
                    handler.onFailure(message);
                }
                handler.onFinish();
            });
        });
    }

    public synchronized boolean isFFmpegCommandRunning() {
        return running;
    }

    /** Stops the running ffmpeg; its command then ends with onFailure and onFinish. */
    public synchronized void killRunningProcesses() {
        if (process != null) {
            process.destroy();
        }
    }

    private static String binary() {
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    /** Reads the output line by line (ffmpeg ends its progress lines with \r) and returns the exit code. */
    private static int waitFor(Process p, final FFmpegExecuteResponseHandler handler, StringBuilder output) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                if (handler != null) {
                    final String progress = line;
                    post(() -> handler.onProgress(progress));
                }
            }
            return p.waitFor();
        } catch (IOException | InterruptedException e) {
            p.destroy();
            output.append(e).append('\n');
            return -1;
        }
    }

    private static void startThread(Runnable work) {
        Thread thread = new Thread(work, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
