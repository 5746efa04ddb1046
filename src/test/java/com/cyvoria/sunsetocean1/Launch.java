/*
 * Runs the whole app under Robolectric the way Android would and prints a trace instead of
 * asserting. First it creates a wallpaper engine, makes it visible, and feeds it frames and taps.
 * Next it opens the settings activity that the double tap starts, moves its controls and pauses it
 * to save them. Finally it runs, touches and closes the Skeleton activity. Each step reads static
 * state or private fields by name through reflection, so renaming a field breaks this printout
 * only at run time. The helpers from WallpaperTest play the GL thread and touch input.
 */
package com.cyvoria.sunsetocean1;

import static com.cyvoria.sunsetocean1.WallpaperTest.field;
import static com.cyvoria.sunsetocean1.WallpaperTest.playGlThread;
import static com.cyvoria.sunsetocean1.WallpaperTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.event.EventHub;
import app.scene.SceneManager;

import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;
import com.cyvoria.sunsetocean1.ocean.controller.OceanController;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays Android's part for the wallpaper, its settings screen and Skeleton, and
 * prints what happened. Run alone with -Dtest=Launch; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Routes android.util.Log output to the console, so the app's log lines appear among the
        // [start] lines.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Reports GL ES 2.0 support to the ActivityManager shadow before the engine is created.
        WallpaperTest.reportGlEs2();

        WallpaperService.Engine engine = Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        // After onCreate, WallpaperTest expects the renderer to be set and an active GameScene on
        // top of the stack, which the next line prints.
        engine.onCreate(engine.getSurfaceHolder());
        say("start scene: " + SceneManager.sceneStack.peek().scene.getClass().getName());
        engine.onVisibilityChanged(true);

        RendererSkeleton renderer = ReflectionHelpers.getField(engine, "rendererSkeleton");
        // Creates the surface, sizes it to 1080x1920 and draws three frames by hand, because no GL
        // thread runs here.
        playGlThread(renderer);
        // field follows the names in order: scene.gameHandler.oceanWallpaper.
        Object wallpaper = field(SceneManager.sceneStack.peek().scene, "gameHandler", "oceanWallpaper");
        say("sky program " + field(wallpaper, "skyRenderer", "skyShaderProgram", "program")
                + ", texture " + field(wallpaper, "skyRenderer", "textureID")
                + "; sun program " + field(wallpaper, "sunRenderer", "sunShaderProgram", "program")
                + "; ocean program " + field(wallpaper, "oceanRenderer", "oceanShaderProgram", "program")
                + ", bump texture " + field(wallpaper, "oceanRenderer", "textureBumpID")
                + ", foam texture " + field(wallpaper, "oceanRenderer", "textureFoamID"));
        say("camera eye: " + vector(field(renderer, "camera", "eye")));
        say("clock TIME_SEC_MOD1000: " + OceanWallpaper.TIME_SEC_MOD1000 + ", sun position: " + vector(SunController.sunsPosition));

        float width = app.getResources().getDisplayMetrics().widthPixels, height = app.getResources().getDisplayMetrics().heightPixels;
        // A tap three quarters across and a quarter down. The passToInput test maps the same
        // fractions of a view to (0.5, 0.5), and the print shows what EventHub holds here.
        tap(engine, 0, width * 3 / 4, height / 4);
        say("screen " + width + "x" + height + ", touch at (" + width * 3 / 4 + ", " + height / 4 + "), normalized in EventHub: " + EventHub.normalizedX + ", " + EventHub.normalizedY);
        // These two taps are 150 ms apart, the same gap WallpaperTest uses for a double tap;
        // whatever they start is read next.
        tap(engine, 1000, width / 2, height / 2);
        tap(engine, 1150, width / 2, height / 2);
        // getNextStartedActivity gives null when nothing was started, which the print below allows
        // for.
        Intent started = shadowOf(app).getNextStartedActivity();
        say("double tap started: " + (started == null ? "nothing" : started.getComponent().getClassName()));

        say("settings before: " + settings(app));
        // The started intent is passed in so the activity is built as the double tap launched it;
        // setup takes it through create, start and resume.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        // Sets progress 25 on each of the six bars, each looked up by its field name.
        for (String bar : new String[] {"seekBarHue", "seekBarAmplitude", "seekBarWavelength", "seekBarChopiness", "seekBarWavesDeltaAngle", "seekBarFrequency"}) {
            ((SeekBar) ReflectionHelpers.getField(settings.get(), bar)).setProgress(25);
        }
        ((CheckBox) ReflectionHelpers.getField(settings.get(), "doubleTapCheckBox")).setChecked(false);
        // SettingsActivityTest shows that pausing writes the preferences. Idling the main looper
        // runs any work posted there before anything is read back.
        settings.pause();
        shadowOf(Looper.getMainLooper()).idle();
        say("controller: amplitude " + OceanController.amplitude + ", wavelength " + OceanController.wavelength
                + ", chopiness " + OceanController.chopiness + ", wavesDeltaAngle " + OceanController.wavesDeltaAngle
                + ", wavesFrequency " + OceanController.wavesFrequency + ", oceanColor " + vector(OceanController.oceanColor)
                + ", doubleTap " + GLWallpaperService.doubleTap);
        say("settings saved: " + settings(app));
        // Clearing the amplitude and then hiding and showing the engine shows whether becoming
        // visible loads it again from the preferences.
        OceanController.amplitude = 0;
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        say("visible again, amplitude loaded: " + OceanController.amplitude + ", doubleTap " + GLWallpaperService.doubleTap);

        // The Skeleton activity has its own renderer, played through the same surface and frame
        // calls.
        ActivityController<Skeleton> skeleton = Robolectric.buildActivity(Skeleton.class).setup();
        playGlThread(ReflectionHelpers.getField(skeleton.get(), "renderer"));
        long now = SystemClock.uptimeMillis();
        // A down and an up at (100, 100), 50 ms apart, sent through the window's decor view.
        skeleton.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        skeleton.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        say("Skeleton touch in EventHub: " + EventHub.normalizedX + ", " + EventHub.normalizedY);
        // The back-press test in RendererSkeletonTest expects a back press to turn
        // SceneManager.initialized true, and it is printed here.
        skeleton.get().onBackPressed();
        say("back press reached the scenes: " + SceneManager.initialized + "; Skeleton finished: " + skeleton.get().isFinishing());
        // Runs the rest of the lifecycle, so the Skeleton is destroyed at the end.
        skeleton.pause().stop().destroy();
    }

    /**
     * Prints any object that has x, y and z fields, read by reflection without knowing its type.
     */
    private static String vector(Object vector) {
        return "(" + field(vector, "x") + ", " + field(vector, "y") + ", " + field(vector, "z") + ")";
    }

    /**
     * All entries of the app's preferences file as a map string; an empty file prints {}.
     */
    private static String settings(Context context) {
        return context.getSharedPreferences(SettingsActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).getAll().toString();
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
