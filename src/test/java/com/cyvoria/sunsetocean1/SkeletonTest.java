/*
 * Checks that the Skeleton activity puts a GLSurfaceView in its content and finishes once a frame
 * leaves no active scene. Frames run by hand on the test thread. Before each check the test sleeps
 * and idles the main looper, giving any finish request posted there time to run.
 */
package com.cyvoria.sunsetocean1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;

import app.scene.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest {

    @Test
    public void buildsGlViewAndFinishesOnceNoSceneIsActive() throws InterruptedException {
        WallpaperTest.reportGlEs2();
        Skeleton skeleton = Robolectric.buildActivity(Skeleton.class).setup().get();
        ViewGroup content = skeleton.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
        RendererSkeleton renderer = ReflectionHelpers.getField(skeleton, "renderer");

        // A plain frame with the start scene still active must not finish the activity.
        renderer.onDrawFrame(null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(skeleton.isFinishing());

        // Popping the only scene leaves none active, so the activity must finish; the loop polls
        // up to 100 times, 20 ms apart.
        SceneManager.popRequested = true;
        renderer.onDrawFrame(null);
        for (int wait = 0; wait < 100 && !skeleton.isFinishing(); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(skeleton.isFinishing());
    }
}
