/*
 * Checks in one pass what a launch leaves behind: which activity and application the manifest
 * starts, the player view in the content, the static activity reference, the phone-state listener,
 * the permission request and the cached DH settings.
 */
package com.selnenex.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.dh.framework.manager.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsThePlayerAsksForPermissionsAndLoadsTheDHSettings() {
        LaunchedApp app = new LaunchedApp();

        // The launcher is read from the package manager rather than assumed, so the manifest's own
        // launcher entry is what gets tested.
        assertEquals(DHUnityCustomActivity.class.getName(), app.activity.getPackageManager()
                .getLaunchIntentForPackage(app.activity.getPackageName()).getComponent().getClassName());
        assertTrue(app.activity.getApplication() instanceof SampleApplication);
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayerNew);
        assertSame(app.activity, DHUnityCustomActivity.mActivity);
        TelephonyManager telephony = (TelephonyManager) app.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A null listener means the launch registered no TelephonyManager listener.
        assertNull(shadowOf(telephony).getListener());

        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Storage read, storage write and phone state are asked for in one request with code 1, in
        // this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // dh_channelName from the app's settings must be cached under the same key, here as
        // huaweiv4.
        assertEquals("huaweiv4", CacheManager.getString("dh_channelName"));
    }
}
