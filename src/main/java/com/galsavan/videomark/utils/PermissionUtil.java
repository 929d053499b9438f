/*
 * Checks and requests microphone, camera and storage permissions, and shows dialogs that send the
 * user to this app's system settings page. The microphone and camera checks work by actually
 * opening the hardware, while the storage and camera request path uses the runtime permission API.
 * Each dialog's confirm button dismisses the dialog and then opens the settings page.
 */
package com.galsavan.videomark.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsavan.videomark.ui.dialog.ExitDialog;


public class PermissionUtil {

    /**
     * These are the result codes of getRecordState. Only STATE_SUCCESS counts as having the record
     * permission.
     */
    public static final int STATE_RECORDING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_NO_PERMISSION = -1;

    /**
     * The full set asked for whenever either the storage or the camera check fails, including
     * READ_EXTERNAL_STORAGE, which is not checked beforehand.
     */
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    public static boolean hasRecordPermission() {
        return getRecordState() == STATE_SUCCESS;
    }

    public static int getRecordState() {
        // The probe records 16-bit mono PCM at 44100 Hz, with a buffer 100 times the minimum size.
        int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        short[] point = new short[minBuffer];
        int readSize;
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 100);
            // A failure while constructing the recorder or starting it is treated as a missing
            // permission. Any recorder that was already created is released before returning.
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return STATE_NO_PERMISSION;
        }
        // If the recorder did not actually enter the recording state after starting, the method
        // returns STATE_RECORDING rather than a failure code.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return STATE_RECORDING;
        } else {
            readSize = audioRecord.read(point, 0, point.length);
            // A read that yields no samples also counts as no permission. Every path stops and
            // releases the recorder, so the microphone is not left held.
            if (readSize <= 0) {
                audioRecord.stop();
                audioRecord.release();
                return STATE_NO_PERMISSION;
            } else {
                audioRecord.stop();
                audioRecord.release();
                return STATE_SUCCESS;
            }
        }
    }

    public static boolean isCameraPermission(Activity activity,int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA);
            // Before Android M, permissions are granted at install time, so the method returns
            // true without checking.
            if (permission != PackageManager.PERMISSION_GRANTED ||
                    cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // The type value is passed as the request code, so the answer arrives
                // asynchronously in the activity's permission callback. false means a request was
                // started, not that the user refused.
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA_AND_STORAGE, type);
                return false;
            }
        }
        return true;
    }


    public static boolean hasCameraPermission() {
        boolean hasPermission = false;
        Camera camera = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none.
            // The next call then throws, which also yields false.
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            hasPermission = true;
        } catch (Exception e) {
            // opening or configuring the camera failed: no permission
        } finally {
            if (camera != null) {
                // Releasing in finally frees the camera whether or not the probe succeeded.
                camera.release();
            }
        }

        return hasPermission;
    }


    public static boolean lacksPermission(Context mContexts, String permission) {
        // Returns true only for PERMISSION_DENIED. A granted permission returns false.
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * This dialog and the two below differ only in their message text. Each has a settings button
     * and a cancel button, and both buttons dismiss the dialog.
     */
    public static void showSettingDialog(Context context) {

        ExitDialog exitDialog = new ExitDialog(context);
        exitDialog.setTitleText("权限提示");
        exitDialog.setContentText("已禁用录屏权限，请手动授予");
        exitDialog.setRightButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                getAppDetailSettingIntent(context);
            }
        });
        exitDialog.setLeftButton("取消", view -> exitDialog.dismiss());
        exitDialog.show();

    }

    public static void showStorageDialog(Context context) {

        ExitDialog exitDialog = new ExitDialog(context);
        exitDialog.setTitleText("权限提示");
        exitDialog.setContentText("存储权限已被禁用，请手动授权存储权限");
        exitDialog.setRightButton("去设置", view -> {
            exitDialog.dismiss();
            getAppDetailSettingIntent(context);
        });
        exitDialog.setLeftButton("取消", view -> exitDialog.dismiss());
        exitDialog.show();

    }


    public static void showCameraDialog(Context context) {
        ExitDialog exitDialog = new ExitDialog(context);
        exitDialog.setTitleText("权限提示");
        exitDialog.setContentText("相机权限未开启，无法打开手机摄像头。请先开启“相机权限”后再试");
        exitDialog.setRightButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                getAppDetailSettingIntent(context);
            }
        });
        exitDialog.setLeftButton("取消", view -> exitDialog.dismiss());
        exitDialog.show();

    }

    private static void getAppDetailSettingIntent(Context context) {
        Intent intent =new Intent();
        // NEW_TASK is required because the context may not be an Activity, and starting an
        // activity from a non-activity context throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page in system settings.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

}
