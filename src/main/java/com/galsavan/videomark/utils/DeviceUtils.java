/*
 * Device and input helpers that each query a system service on demand and keep no state. They
 * check whether any network is connected, restrict an EditText's input by a character pattern and
 * a length cap, read the device model, and look up a running service by class name.
 */
package com.galsavan.videomark.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {   
    public  static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {    
            return false;    
        }    
        NetworkInfo[] allNetworkInfo= cm.getAllNetworkInfo();
        // Returns true as soon as any listed network reports CONNECTED; a missing manager or an
        // empty list gives false.
        if (allNetworkInfo != null && allNetworkInfo.length > 0) {    
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {    
                    return true;    
                }    
            }    
        }    
        return false;    
    }   
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            // Each inserted chunk is matched as a whole. Returning null keeps the input, while
            // returning "" drops the entire chunk, so pasting "ab c" inserts nothing because of
            // the space.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("^[a-z0-9A-Z\\u4e00-\\u9fa5\\-_]+$");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()){
                    return null;
                }else {
                    return "";
                }

            }
        };
        // The length filter runs after the character filter and caps the field at 14 characters.
        // Setting this array replaces any filters the EditText already had.
        editText.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(14)
        });
    }
    public static  String getModel(){
       return Build.MODEL;
    }

    public static  boolean isServiceRunning(Context cx,String serviceName){
        ActivityManager mngr = (ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> taskList = mngr.getRunningServices(Integer.MAX_VALUE);
        if (taskList != null && taskList.size() > 0) {
            for (ActivityManager.RunningServiceInfo task : taskList) {
                // serviceName must be the fully qualified class name, because it is compared for
                // exact equality with the component's class name.
                if (serviceName.equals(task.service.getClassName()))
                    return true;
            }
        }
        return false;
    }
}
