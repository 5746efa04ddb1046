/*
 * Declares an Application subclass with no members, so platform defaults apply.
 */
package com.cyvoria.sunsetocean1.application;

import android.app.Application;

public class WallpaperApplication extends Application {
}
