/*
 * Tests how RendererSkeleton handles frames, input, back presses and surface changes against the
 * static SceneManager and EventHub state. The renderer is built with the Robolectric application.
 * The first test expects that to leave an entry on the scene stack that it can mark paused.
 * RecordingScene logs destructor calls into calls, so a test can see which scene a frame tore
 * down.
 */
package com.cyvoria.sunsetocean1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.camera.Camera;
import app.event.EventHub;
import app.event.Pair;
import app.scene.Scene;
import app.scene.SceneEntry;
import app.scene.SceneManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RendererSkeletonTest {

    /**
     * The pop test peeks the scene stack right after this construction and expects an entry there.
     */
    private final RendererSkeleton renderer = new RendererSkeleton(RuntimeEnvironment.getApplication());
    private final List<String> calls = new ArrayList<>();

    @Test
    public void popRequestRemovesTopSceneAndResumesThePausedOneBelow() {
        // The existing entry is made to look paused under a new active top, as after a push.
        SceneEntry below = SceneManager.sceneStack.peek();
        below.active = false;
        below.paused = true;
        SceneEntry top = new SceneEntry("top", new RecordingScene(), RecordingScene.class);
        top.active = true;
        SceneManager.sceneStack.push(top);
        // Setting this flag asks the next frame to pop the top scene.
        SceneManager.popRequested = true;

        renderer.onDrawFrame(null);

        // Only the top scene's destructor ran. The scene below is active and unpaused again and
        // the flag is cleared, so the renderer does not ask to finish.
        assertEquals(List.of("destructor"), calls);
        assertSame(below, SceneManager.sceneStack.peek());
        assertTrue(below.active);
        assertFalse(below.paused);
        assertFalse(SceneManager.popRequested);
        assertFalse(renderer.FinishActivity());
    }

    @Test
    public void backPressReachesGameScenesListener() {
        // Reset first, so the assertion below proves the back press set it.
        SceneManager.initialized = false;
        renderer.onBackPressed();
        assertTrue(SceneManager.initialized);
    }

    @Test
    public void passToInputNormalizesAndCallsListenersByAction() {
        View view = new View(RuntimeEnvironment.getApplication());
        // In a 200x100 view, x maps to 2x/200 - 1 and y to 1 - 2y/100, so (150, 25) gives (0.5,
        // 0.5).
        view.layout(0, 0, 200, 100);
        EventHub.actionDownListeners.add(new Pair<>("test", touch -> calls.add("down")));
        EventHub.actionUpListeners.add(new Pair<>("test", touch -> calls.add("up")));
        try {
            renderer.passToInput(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 25, 0), view);
            assertEquals(List.of("down"), calls);
            assertEquals(0.5f, EventHub.normalizedX, 1e-6);
            assertEquals(0.5f, EventHub.normalizedY, 1e-6);
            assertTrue(EventHub.touchActive);

            // A move calls neither listener but still updates the normalized position, here (50,
            // 100) to (-0.5, -1).
            renderer.passToInput(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100, 0), view);
            assertEquals(List.of("down"), calls);
            assertEquals(-0.5f, EventHub.normalizedX, 1e-6);
            assertEquals(-1f, EventHub.normalizedY, 1e-6);
            // the shared touch position keeps the down event's -1..1 units while dragging
            assertEquals(-0.5f, EventHub.touchX, 1e-6);
            assertEquals(-1f, EventHub.touchY, 1e-6);

            // An up at the top-left corner (0, 0) gives (-1, 1), calls the up listener and clears
            // touchActive.
            renderer.passToInput(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0, 0), view);
            assertEquals(List.of("down", "up"), calls);
            assertEquals(-1f, EventHub.normalizedX, 1e-6);
            assertEquals(1f, EventHub.normalizedY, 1e-6);
            assertFalse(EventHub.touchActive);
        } finally {
            // The listeners sit in static lists, so they are removed by tag even when an assertion
            // fails.
            EventHub.removeListener("test");
        }
    }

    @Test
    public void portraitProjectionHasTheNearerNearPlane() {
        // Both calls pass 1920x1080, so only the orientation qualifier differs between the two
        // projections.
        RuntimeEnvironment.setQualifiers("land");
        renderer.onSurfaceChanged(null, 1920, 1080);
        float landscape = camera().perspectiveMatrix[0];
        RuntimeEnvironment.setQualifiers("port");
        renderer.onSurfaceChanged(null, 1920, 1080);
        float portrait = camera().perspectiveMatrix[0];

        // frustumM's first entry is 2 * near / (right - left)
        assertEquals(1080f / 1920, landscape, 1e-6);
        // Portrait's first entry is 0.7 times landscape's, so for the same frustum width its near
        // plane is 0.7 times as far.
        assertEquals(0.7f * landscape, portrait, 1e-6);
        // After the surface change, the camera eye must sit at height 2.
        assertEquals(2.0f, camera().eye.y, 0);
    }

    /**
     * The camera is private, so it is read by reflection after each surface change.
     */
    private Camera camera() {
        return ReflectionHelpers.getField(renderer, "camera");
    }

    /**
     * A minimal Scene whose only effect is logging "destructor"; as an inner class it reaches the
     * test's calls list.
     */
    private class RecordingScene extends Scene {
        @Override public void update(float dt) { }
        @Override public void handleTouchPress(float x, float y) { }
        @Override public void handleTouchDrag(float x, float y) { }
        @Override public void onActionUp() { }
        @Override public void destructor() { calls.add("destructor"); }
    }
}
