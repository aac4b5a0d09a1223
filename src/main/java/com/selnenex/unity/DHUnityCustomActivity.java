/*
 * Game-facing activity that adds native services to the helper-forwarding Unity activity as public
 * methods: permission checks and requests, the Android ID, JSON-to-Bundle conversion, clipboard
 * access, notification state, restart, and opening push targets. onCreate publishes the instance
 * in the static mActivity, fetches the SDKController singleton and asks for storage and
 * phone-state permissions. TEPushUtil reaches the activity through mActivity, so its push actions
 * need onCreate to have run first. The other lifecycle overrides only call super.
 */
package com.selnenex.unity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnenex.unity.sdk.SDKController;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DHUnityCustomActivity extends DHUnityActivity {
    public final String TAG = "MainActivity";
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Stays null until the first onCreate and is never cleared here. TEPushUtil.handleTEPushAction
     * calls methods on it, so those calls need an instance to exist.
     */
    public static DHUnityCustomActivity mActivity = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The returned instance is discarded; the call obtains the SDKController singleton when
        // the activity is created.
        SDKController.GetInstance();
        checkPermission();
    }
    
    /**
     * Asks for all three permissions in one request, but only when at least one is missing.
     * Request code 1 is shared with RequestPermission, and onRequestPermissionsResult only logs
     * the outcome of either request.
     */
    private void checkPermission()
    {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        // Stays 0 if the package lookup fails, which makes the M check below false and skips the
        // request.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runtime requests apply only from API 23 (M), so both the device and the app's target
        // must be at least 23. For example, target 22 on an API 30 device skips the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            if (!checkPermissionAllGranted(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }

        }
    }

    /**
     * Returns false at the first permission that is not granted, so an empty array counts as all
     * granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public String GetDeviceId()
    {
        // Reads the ANDROID_ID value from the system's secure settings rather than generating an
        // ID here.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * 创建Bundle
     */
    public Bundle CreateBundle(String props) throws JSONException {
        // Stays null for a null or empty props string, so callers must handle a null Bundle;
        // malformed JSON throws JSONException instead.
        Bundle bundle = null;
        //解析参数
        if (props != null && props.length() > 0) {
            //实例化一个Bundle
            bundle = new Bundle();
            //通过JsonObject解析字符串
            JSONObject jsonObj = new JSONObject(props);
            //获取key的迭代
            Iterator it = jsonObj.keys();
            while(it.hasNext()){//遍历jsonObject数据，添加到Bundle对象
                String key = String.valueOf(it.next());
                // Every value is stored as a string: {"level":5,"vip":true} gives "5" and "true",
                // and a nested object becomes its JSON text.
                String value = jsonObj.get(key).toString();
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs each permission with its grant code (0 granted, -1 denied); nothing here
        // reacts to a denial.
        System.out.println("申请权限回调------------ " + requestCode);
        for (int i = 0; i < permissions.length; i++) {
            System.out.println( "权限回调结果" + permissions[i] + "------------ " + grantResults[i]);
        }

    }

    public void RestartGame() {
        Intent starterActivity = new Intent(this,DHUnityCustomActivity.class);
        starterActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(starterActivity);
        // The process is killed only after startActivity has passed the launch request to the
        // system; in the reverse order the new launch would never be requested.
        Process.killProcess(Process.myPid());
    }

    public boolean CheckSelfPermission(String permission)
    {
        System.out.println("判断当前权限------------ " + permission);
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); any value
        // other than 0 is reported as false.
        int flag = ContextCompat.checkSelfPermission(this,permission);
        if(flag != PackageManager.PERMISSION_GRANTED)
        {
            System.out.println("当前权限状态------------ " + permission + "-----" + flag);
            return false;
        }
        else
        {
            System.out.println("已有权限------------ " + permission);
            return true;
        }

    }

    /**
     * On API 26 and above the app-wide importance decides, and only IMPORTANCE_NONE counts as
     * disabled. On API 24-25 the manager's own flag is used, and below 24 it reports true without
     * checking. A null manager on 24 or above falls through to false.
     */
    public boolean AreNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                int importance = notificationManager.getImportance();
                return importance !=NotificationManager.IMPORTANCE_NONE ;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                return notificationManager.areNotificationsEnabled();
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Uses the same version and target gate as checkPermission but for a single permission name,
     * and asks only when that permission is not already granted.
     */
    public void RequestPermission(String p)
    {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{p};
            if (!checkPermissionAllGranted(permissions)) {
                System.out.println("尝试请求权限------------ " + permissions);
                ActivityCompat.requestPermissions(this, permissions, 1);
            }

        } 

    }

    public void ClipboardCopy(String copyStr) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip with one plain-text item labelled Content.
        ClipData clipData = ClipData.newPlainText("Content",copyStr);
        clipboardManager.setPrimaryClip(clipData);

    }

    /**
     * Returns an empty string when there is no clip, the clip has no text/plain type, or index is
     * past the item count. For example, index 1 on a one-item clip gives "".
     */
    public String ClipboardPaste(int index){
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip() &&
                clipboardManager.getPrimaryClipDescription().hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if(index < clipData.getItemCount())
            {
                return clipData.getItemAt(index).getText().toString();
            }
        }
        return "";
    }

    public void OpenNotificationUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Opens whatever activity handles the URI; if none does, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        startActivity(intent);
    }

    public void OpenNotificationApp()
    {
        Intent intent = new Intent(this, DHUnityCustomActivity.class);
        // CLEAR_TOP brings an existing instance of this activity in the task forward by finishing
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /***
     * 处理推送
     */
    public void HandleNotificationPush()
    {
        // Consumes the stored push info like TEPushUtil.HandleNotificationPush, but without
        // handleTEPushAction, so no app or URL is opened. The reset makes a repeat call do nothing
        // until new info is stored.
        if(TEPushUtil.GetInstance().notificationInfo != null && !TEPushUtil.GetInstance().notificationInfo.isEmpty()) {
            TEPushUtil.GetInstance().trackAppOpenNotification();
            TEPushUtil.GetInstance().handleTEPassThroughAction();
            TEPushUtil.GetInstance().ResetNotificationInfo();
        }
    }
}
