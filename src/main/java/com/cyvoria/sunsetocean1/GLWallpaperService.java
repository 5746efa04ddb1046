/*
 * Live wallpaper service whose engine renders with OpenGL ES 2.0 through a GLSurfaceView that
 * draws into the engine's own surface. On creation the engine checks for ES 2.0 support, then sets
 * up the view, a RendererSkeleton, and a gesture detector whose double tap opens SettingsActivity.
 * Touch events go to the renderer's passToInput and to the detector, gated by the static scroll
 * and doubleTap flags. Visibility changes resume or pause the view's render thread, reloading
 * OceanWallpaper settings before each resume, and destruction shuts that thread down.
 */
package com.cyvoria.sunsetocean1;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;

public class GLWallpaperService extends WallpaperService {

    /**
     * These are static, so one pair of switches applies to every engine: doubleTap controls
     * opening settings, and scroll controls whether touches reach the renderer.
     */
    public static boolean     doubleTap                         = true;
    public static boolean     scroll                            = true;

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    public class GLEngine extends WallpaperService.Engine {

        private WallpaperGLSurfaceView   glSurfaceView;
        /**
         * True only after setRenderer has run; visibility handling calls the view's onResume and
         * onPause only when this is set.
         */
        private boolean                  rendererSet;
        private RendererSkeleton         rendererSkeleton;
        private float                    screenWidth;
        private float                    screenHeight;
        private float                    aspectRatio;
        private GestureDetector gestureDetector;

        public GLEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
            ActivityManager activityManager
                    = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo configurationInfo = activityManager
                    .getDeviceConfigurationInfo();
            // reqGlEsVersion packs the major version into the high 16 bits, so 0x20000 means 2.0.
            // The fingerprint and model checks accept emulator builds regardless of the reported
            // version.
            final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000
                    || (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86"));

            rendererSkeleton = new RendererSkeleton(GLWallpaperService.this);
            if (supportsEs2) {
                // GLSurfaceView requires the client version to be set before setRenderer, which
                // starts the render thread. Preserving the context lets GL resources survive a
                // pause where the device allows it.
                glSurfaceView.setEGLContextClientVersion(2);
                glSurfaceView.setPreserveEGLContextOnPause(true);
                glSurfaceView.setRenderer(rendererSkeleton);
                rendererSet = true;
                DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
                aspectRatio = screenWidth/screenHeight;
                // The view is never attached to a window, so it takes the screen's size here;
                // passToInput maps touches against it.
                glSurfaceView.layout(0, 0, (int) screenWidth, (int) screenHeight);

                // Gesture detektori, dvoklik otvara settings
                gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {

                        if (doubleTap) {
                            Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                            // This flag is needed to start an activity from a service context,
                            // which has no task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }

                });


            } else {
                // The renderer is never set on this path, so rendererSet stays false and
                // visibility changes leave the view alone.
                Toast.makeText(GLWallpaperService.this, "This device does not"
                        + " support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The view is never attached to a window, so its detach hook is called directly;
            // GLSurfaceView stops its render thread there.
            glSurfaceView.onWallpaperDestroy();
        }
        @Override
        public void onTouchEvent(MotionEvent event) {

            // With scroll off the renderer gets no events, but the gesture detector still does, so
            // double tap keeps working.
            if (scroll) {
                if (event != null)
                    rendererSkeleton.passToInput(event, glSurfaceView);
            }
            gestureDetector.onTouchEvent(event);
            super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (rendererSet) {
                if (visible) {
                    Log.d("onVisibilityChanged", "onResume");
                    // Runs each time the wallpaper becomes visible and before the render thread
                    // resumes, so settings changed while hidden are loaded before drawing
                    // restarts.
                    OceanWallpaper.loadFromSharedPreferences(getApplicationContext());
                    glSurfaceView.onResume();
                } else {
                    Log.d("onVisibilityChanged", "onPause");
                    glSurfaceView.onPause();
                }
            }
        }

        // GLSurfaceView that draws into the wallpaper engine's surface
        public class WallpaperGLSurfaceView extends GLSurfaceView {

            public WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView registers its surface callbacks through getHolder. Returning the
                // engine's holder places the EGL surface on the wallpaper surface.
                return getSurfaceHolder();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
            }

            public void onWallpaperDestroy() {
                super.onDetachedFromWindow();
            }
        }
    }
}
