// Stand-in for the DH SDK (not to be had here): UI helpers.
package com.dh.framework.utils;

import android.content.Context;
import android.widget.Toast;

public class DHUIHelper {
    public static void ShowToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
