/*
 * Tests the live wallpaper engine under Robolectric and holds helpers that Launch reuses:
 * reporting GL ES 2 support, playing the GL thread, sending taps and walking private fields.
 * createEngine builds and onCreates a fresh engine before each test. The tests cover the renderer
 * and start scene, shaders and textures over three frames, and the names declared in the shader
 * sources. They also cover the preferences loaded on becoming visible and the double tap that
 * opens settings. Tests that change a static controller or GLWallpaperService value set it
 * afterwards.
 */
package com.cyvoria.sunsetocean1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import app.event.EventHub;
import app.scene.SceneManager;

import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;
import com.cyvoria.sunsetocean1.ocean.controller.OceanController;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;
import com.cyvoria.sunsetocean1.scenes.GameScene;

import gl.shader.util.ShaderUtils;

import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WallpaperService.Engine engine;

    /**
     * reqGlEsVersion holds the major version in the high 16 bits, so 0x20000 reports GL ES 2.0.
     */
    static void reportGlEs2() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
    }

    @Before
    public void createEngine() {
        reportGlEs2();
        // setupService creates the service, and onCreate with the engine's own holder plays the
        // system's first call.
        engine = Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
    }

    @Test
    public void engineBuildsRendererAndActiveGameScene() {
        assertTrue(ReflectionHelpers.<Boolean>getField(engine, "rendererSet"));
        assertTrue(ReflectionHelpers.getField(engine, "rendererSkeleton") instanceof RendererSkeleton);
        assertTrue(SceneManager.sceneStack.peek().scene instanceof GameScene);
        assertTrue(SceneManager.sceneStack.peek().active);
    }

    @Test
    public void framesCompileShadersLoadTexturesAndMoveTheScene() {
        RendererSkeleton renderer = ReflectionHelpers.getField(engine, "rendererSkeleton");
        // Raising the sun and setting the changed flag makes the frames move it, which the check
        // on its y relies on.
        SunController.sunsHeight = 0.5f;
        SunController.sunsPosChanged = true;
        float clock = OceanWallpaper.TIME_SEC_MOD1000, sunY = SunController.sunsPosition.y;

        playGlThread(renderer);

        // Both the wallpaper clock and the sun's y must differ after three frames.
        assertNotEquals(clock, OceanWallpaper.TIME_SEC_MOD1000, 0);
        assertNotEquals(sunY, SunController.sunsPosition.y, 1e-3);
        Object wallpaper = field(SceneManager.sceneStack.peek().scene, "gameHandler", "oceanWallpaper");
        for (String program : new String[] {"skyRenderer.skyShaderProgram", "sunRenderer.sunShaderProgram", "oceanRenderer.oceanShaderProgram"}) {
            // Each dotted path is split and walked field by field from the wallpaper; a value of 0
            // would mean no program or texture was made.
            assertNotEquals(program, 0, (int) field(wallpaper, (program + ".program").split("\\.")));
        }
        for (String texture : new String[] {"skyRenderer.textureID", "oceanRenderer.textureBumpID", "oceanRenderer.textureFoamID"}) {
            assertNotEquals(texture, 0, (int) field(wallpaper, texture.split("\\.")));
        }
        // Sets the sun height to 0.05 for the tests that follow.
        SunController.sunsHeight = 0.05f;
    }

    @Test
    public void shadersDeclareEveryNameTheirProgramsLookUp() {
        // Each row joins a vertex and a fragment source and lists the names its program looks up.
        String[][] programs = {
            {shaders(R.raw.sky_vertex_shader, R.raw.sky_fragment_shader), "u_MVPMatrix u_TextureUnit a_Position a_TextureCoordinates"},
            {shaders(R.raw.sun_vertex_shader, R.raw.sun_fragment_shader), "u_MVPMatrix u_SunColor a_Position"},
            {shaders(R.raw.ocean_vertex_shader, R.raw.ocean_fragment_shader), "u_MVPMatrix time u_TextureUnitBumpMap u_TextureUnitFoam"
                    + " emissive_color ambient_color diffuse_color1 diffuse_color2 specular_color colorContributions uAmplitude"
                    + " uWavelength uChopiness uWindDirection uWavesDeltaAngle sunsPos uWavesFrequency a_Position a_TextureCoordinates"},
        };
        for (String[] program : programs) {
            for (String name : program[1].split(" ")) {
                // (?s) lets .* cross newlines; the pattern allows one type word between the
                // keyword and the name, which must end in a semicolon.
                assertTrue(name, program[0].matches("(?s).*(uniform|attribute) \\w+ " + name + ";.*"));
            }
        }
    }

    @Test
    public void becomingVisibleLoadsSavedPreferences() {
        // commit writes synchronously, so the values are in place before the visibility change.
        app.getSharedPreferences("SunsetOceanPrefs", Context.MODE_PRIVATE).edit()
                .putFloat("amplitude", 0.55f).putFloat("wavelength", 14).putFloat("wavesFrequency", 2)
                .putFloat("chopiness", 0.25f).putFloat("wavesDeltaAngle", 6).putBoolean("doubleTap", false).commit();

        // Becoming visible must load each saved value into OceanController and the doubleTap flag.
        engine.onVisibilityChanged(true);

        assertEquals(0.55f, OceanController.amplitude, 0);
        assertEquals(14f, OceanController.wavelength, 0);
        assertEquals(2f, OceanController.wavesFrequency, 0);
        assertEquals(0.25f, OceanController.chopiness, 0);
        assertEquals(6f, OceanController.wavesDeltaAngle, 0);
        assertEquals(false, GLWallpaperService.doubleTap);
        GLWallpaperService.doubleTap = true;
    }

    @Test
    public void doubleTapOpensSettingsOnlyWhenEnabled() {
        // With double tap off, two quick taps start nothing.
        GLWallpaperService.doubleTap = false;
        doubleTap(0);
        assertNull(shadowOf(app).getNextStartedActivity());

        GLWallpaperService.doubleTap = true;
        // The second pair starts at 5000 ms, well after the first pair. It must start
        // SettingsActivity with FLAG_ACTIVITY_NEW_TASK, which Android needs for a start from
        // outside an activity.
        doubleTap(5000);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the taps hit the middle of the screen
        assertEquals(0, EventHub.normalizedX, 1e-6);
        assertEquals(0, EventHub.normalizedY, 1e-6);
    }

    /**
     * Two taps at the screen centre, 150 ms apart, each a down and then an up 50 ms later.
     */
    private void doubleTap(long time) {
        float x = app.getResources().getDisplayMetrics().widthPixels / 2f, y = app.getResources().getDisplayMetrics().heightPixels / 2f;
        tap(engine, time, x, y);
        tap(engine, time + 150, x, y);
    }

    /** Plays Android's GL thread, which cannot run here, for the given renderer. */
    static void playGlThread(RendererSkeleton renderer) {
        // Creates the surface with null GL arguments and sizes it to 1080x1920 portrait before
        // drawing.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        for (int frame = 0; frame < 3; frame++) {
            renderer.onDrawFrame(null);
            // Robolectric's SystemClock.sleep takes no real time, so the frame clock's
            // System.currentTimeMillis needs a real pause to move between frames.
            LockSupport.parkNanos(5_000_000);
        }
    }

    /**
     * A down at time and an up 50 ms later at the same point, both events carrying time as their
     * down time.
     */
    static void tap(WallpaperService.Engine engine, long time, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        engine.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Both sources are joined, so a name counts if either shader declares it.
     */
    private String shaders(int vertex, int fragment) {
        return ShaderUtils.readResource(app, vertex) + ShaderUtils.readResource(app, fragment);
    }

    /**
     * Follows a chain of private field names: field(wallpaper, "skyRenderer", "textureID") reads
     * wallpaper.skyRenderer.textureID, and a missing name fails.
     */
    static Object field(Object object, String... path) {
        for (String name : path) {
            object = ReflectionHelpers.getField(object, name);
        }
        return object;
    }
}
