/*
 * Application subclass with an empty body, so it behaves as Application.
 */
package com.selnenex.unity;

import android.app.Application;

public class SampleApplication extends Application {
}
