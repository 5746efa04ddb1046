/*
 * Renderer that drives the scene stack held by SceneManager. Each frame on the GL thread, it
 * throttles to about 24 frames per second, measures the time step, and handles a pending pop
 * request. It then updates and draws every active scene, bottom of the stack first, and records
 * when no scene is active so FinishActivity can report it. Surface callbacks set the viewport and
 * camera and reach every scene. passToInput, called from the engine's touch handling, stores
 * normalized coordinates in EventHub and calls its listeners.
 */
package com.cyvoria.sunsetocean1;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.camera.Camera;
import app.event.EventHub;
import app.event.Pair;
import app.math.Vector2;
import app.math.Vector3;
import app.scene.SceneEntry;
import app.scene.SceneManager;

import app.util.DebugConfig;
import app.util.Timer;

import java.util.Stack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RendererSkeleton implements GLSurfaceView.Renderer {

    private static final String TAG = "com.cyvoria.sunsetocean1";

    private Timer timer;
    private Context context;

    private Camera camera;

    private SceneManager sceneHandler;
    /**
     * Cleared by a frame that finds no active scene. FinishActivity returns its negation, and
     * restart sets it again.
     */
    private boolean gameRunning;

    public RendererSkeleton (Context context)
    {
        this.context = context;
        camera = new Camera();
        // A view matrix exists from construction onward; onSurfaceChanged later replaces eye,
        // center and up.
        camera.eye = new Vector3(0.0f, 0.0f, 0.0f);
        camera.updateViewMatrix();

        sceneHandler = new SceneManager(context);
        timer = new Timer();
        gameRunning = true;
    }

    public void handleTouchDrag(float normalizedX, float normalizedY) {

        // Stack extends Vector, so index 0 is the bottom entry, and every active scene gets the
        // drag, not only the top one.
        for (int i = 0; i < sceneHandler.sceneStack.size(); i++) {
            if (sceneHandler.sceneStack.elementAt(i).active) {
                sceneHandler.sceneStack.elementAt(i).scene.handleTouchDrag(normalizedX,normalizedY);
            }
        }
    }

    public void handleTouchPress(float normalizedX, float normalizedY) {

        for (int i = 0; i < sceneHandler.sceneStack.size(); i++) {
            if (sceneHandler.sceneStack.elementAt(i).active) {
                sceneHandler.sceneStack.elementAt(i).scene.handleTouchPress(normalizedX,normalizedY);
            }
        }
    }

    public void onActionUp ()
    {
        for (int i = 0; i < sceneHandler.sceneStack.size(); i++) {
            if (sceneHandler.sceneStack.elementAt(i).active) {
                sceneHandler.sceneStack.elementAt(i).scene.onActionUp();
            }
        }
    }

    public void onBackPressed()
    {
        if(DebugConfig.DEBUG)
        {
            long timeCurrentMs = System.currentTimeMillis();
            Log.d("com.cyvoriaUtils", "pozvan onActionDownListener u " + String.valueOf(timeCurrentMs));
            Log.d("com.cyvoriaUtils", "trenutačni broj " + String.valueOf(timeCurrentMs) + " onActionDownListenera je " + String.valueOf(EventHub.actionDownListeners.size()));
        }
        // Calls every registered back listener in registration order. A listener that adds or
        // removes back listeners during this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (Pair <String , EventHub.BackPressedListener > back : EventHub.backPressedListeners)
        {
            back.second.onBackPressed();
        }
    }

    /**
     * FPS log window: counter counts frames since startTimeFPS and is logged and reset once more
     * than 1000 ms have passed, for example "FPS: 24" at the throttled rate.
     */
    private long startTimeFPS = System.currentTimeMillis();
    private int counter = 0;
    @Override
    public void onDrawFrame(GL10 gl)
    {
        // Throttling runs before the frame timing below, so deltaTime includes the sleep.
        limitFrameRate(24);

        counter++;

        if (System.currentTimeMillis() - startTimeFPS > 1000)
        {
            Log.d(TAG,"FPS: " + counter);
            counter = 0;
            startTimeFPS = System.currentTimeMillis();
        }

        ////----------------------------------------------------------------------
        // Prepare frame
        ////----------------------------------------------------------------------

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        long timeCurrentMs = System.currentTimeMillis();
        timer.currentTime = timeCurrentMs;
        timer.deltaTime = timeCurrentMs - timer.lastTime;
        timer.lastTime = timeCurrentMs;

        // Converts milliseconds to seconds for scene updates; for example, a 42 ms gap gives
        // 0.042.
        float deltaSeconds = timer.deltaTime / 1000.0f;

        ////----------------------------------------------------------------------
        // Update
        ////----------------------------------------------------------------------

        // remove the top scene on request and reactivate a paused scene below it
        if (SceneManager.popRequested)
        {
            // sceneStack and popRequested are static on SceneManager. The teardown order is: mark
            // inactive, detach GUI listeners, run the destructor, pop. A paused entry that becomes
            // the top is then unpaused, gets its GUI listeners back and becomes active; an entry
            // that was not paused stays as it was.
            Stack<SceneEntry> sceneStack = SceneManager.sceneStack;
            if (sceneStack != null)
            {
                sceneStack.peek().active = false;
                SceneManager.sceneStack.peek().scene.detachGUIListeners();
                SceneManager.sceneStack.peek().scene.destructor();
                SceneManager.sceneStack.pop();
                if (SceneManager.sceneStack.size() > 0)
                {
                    // Errors while reactivating are printed and swallowed, so the request flag
                    // below is still cleared.
                    try
                    {
                        if (SceneManager.sceneStack.peek().paused)
                        {
                            SceneManager.sceneStack.peek().paused = false;
                            SceneManager.sceneStack.peek().scene.enableGUIListeners();
                            SceneManager.sceneStack.peek().active = true;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Cleared after handling, so each request pops one scene.
                SceneManager.popRequested = false;
            }
        }

        // Every active scene updates with the same time step, lower entries first, before anything
        // is drawn.
        for (int i = 0; i < SceneManager.sceneStack.size(); i++)
        {
            if (SceneManager.sceneStack.elementAt(i).active)
            {
                SceneManager.sceneStack.elementAt(i).scene.update(deltaSeconds);
            }
        }

        ////----------------------------------------------------------------------
        // Render
        ////----------------------------------------------------------------------
        for (int i = 0; i < SceneManager.sceneStack.size(); i++)
        {
            // Lower entries draw first, so a scene higher in the stack is drawn after the ones
            // beneath it.
            if (SceneManager.sceneStack.elementAt(i).active)
            {
                SceneManager.sceneStack.elementAt(i).scene.draw(camera);
            }
        }

        // An empty stack also leaves sceneActive false, which ends the run.
        boolean sceneActive = false;
        if (SceneManager.sceneStack != null)
        {
            for (int i = 0; i < SceneManager.sceneStack.size(); i++)
            {
                if (SceneManager.sceneStack.elementAt(i).active)
                {
                    sceneActive = true;
                    break;
                }
            }
        }

        if (!sceneActive)
        {
            gameRunning = false;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        GLES20.glViewport(0, 0, width, height);
        // Both orientations use the same look-at and differ only in the near plane: 1.0 in
        // landscape and 0.7 in portrait. The sides are ±width/height, with the float cast avoiding
        // integer division, and top and bottom are ±1, so 1920x1080 gives ±1.78. The smaller near
        // plane widens the vertical field of view from about 90° to about 110°. Any other
        // orientation value keeps the previous camera.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // set the lookat direction (eye, center, up)
            camera.eye = new Vector3(0.0f, 2.0f, -0.5f);
            camera.center = new Vector3(0.0f, 0.75f, -4.0f);
            camera.up = new Vector3(0.0f, 1.0f, 0.0f);
            camera.updateViewMatrix();

            // create a projection matrix based on device screen ratio
            Matrix.frustumM(camera.perspectiveMatrix, 0, -((float) width / height), (float) width / height, -1.0f, 1.0f, 1.0f, 1000.0f);
            camera.updateProjection(width, height);

        }
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // set the lookat direction (eye, center, up)
            camera.eye = new Vector3(0.0f, 2.0f, -0.5f);
            camera.center = new Vector3(0.0f, 0.75f, -4.0f);
            camera.up = new Vector3(0.0f, 1.0f, 0.0f);
            camera.updateViewMatrix();

            // create a projection matrix based on device screen ratio
            Matrix.frustumM(camera.perspectiveMatrix, 0, -((float)width / height),  (float)width / height, -1.0f, 1.0f, 0.7f, 1000.0f);
            camera.updateProjection(width, height);
        }

        // Every scene, active or paused, learns the new size.
        for (int i = 0; i < sceneHandler.sceneStack.size(); i++)
        {
            sceneHandler.sceneStack.elementAt(i).scene.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        // GLSurfaceView calls this when the surface is created and again after the EGL context is
        // recreated; every scene on the stack gets the call.
        for (int i = 0; i < sceneHandler.sceneStack.size(); i++)
        {
            sceneHandler.sceneStack.elementAt(i).scene.onSurfaceCreated();
        }
    }

    private long frameStartTimeMs;
    /**
     * Sleeps for whatever remains of the frame budget, measured from the end of the previous call.
     * At 24 fps the budget is 1000/24 = 41 ms by integer division: if 15 ms have passed it sleeps
     * 26 ms, and if 50 ms have passed it does not sleep. The first call sees a frameStartTimeMs of
     * 0 and does not sleep. A rate of 0 throws ArithmeticException.
     */
    private void limitFrameRate(int framesPerSecond)
    {
        long elapsedFrameTimeMs;
        long expectedFrameTimeMs;
        long timeToSleepMs;

        elapsedFrameTimeMs = SystemClock.elapsedRealtime() - frameStartTimeMs;
        expectedFrameTimeMs = 1000 / framesPerSecond;
        timeToSleepMs = expectedFrameTimeMs - elapsedFrameTimeMs;

        if (timeToSleepMs > 0)
            SystemClock.sleep(timeToSleepMs);

        frameStartTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * True once a frame has found no active scene, until restart is called.
     */
    public boolean FinishActivity() {
        return !gameRunning;
    }

    public float getScore() {
        return 10.0f;
    }

    public void restart()
    {
        gameRunning = true;
    }

    public void passToInput(MotionEvent event, View v )
    {
        // Finger lift and hover enter both count as a release: the position is stored, touchActive
        // is cleared, and the action-up listeners run under EventHub.lock, skipping null entries.
        // Release events are not passed to the view.
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER || event.getActionMasked() == MotionEvent.ACTION_UP )
        {

            // Maps the view onto [-1, 1] with y flipped so the top is +1. For a 1080x1920 view, x
            // 270 gives 0.25*2-1 = -0.5 and y 480 gives -(0.25*2-1) = 0.5. The size comes from the
            // layout call in the engine; a zero size yields infinity or NaN rather than an
            // exception.
            EventHub.normalizedX = (event.getX() / v.getWidth()) * 2 - 1;
            EventHub.normalizedY = -((event.getY() / v.getHeight()) * 2 - 1);

            // RADI y axis okrenut iznad
            float normalizedX = EventHub.normalizedX;
            float normalizedY = EventHub.normalizedY;

            long timeCurrentMs = System.currentTimeMillis();

            EventHub.touchActive = false;

            Vector2 touch = new Vector2(normalizedX, normalizedY);

            synchronized (EventHub.lock)
            {
                if(DebugConfig.DEBUG)
                {
                    timeCurrentMs = System.currentTimeMillis();
                    Log.d("com.cyvoriaUtils", "pozvan onActionUpListener u " + String.valueOf(timeCurrentMs));
                    Log.d("com.cyvoriaUtils", "trenutačni broj " + String.valueOf(timeCurrentMs) + " onActionUpListenera je " + String.valueOf(EventHub.actionDownListeners.size()));
                }

                for (Pair<String , EventHub.ActionUpListener > action : EventHub.actionUpListeners)
                {
                    if(action != null)
                    {
                        action.second.handle(touch);
                    }
                }
            }
        }

        // A press records the time and position, sets touchActive, calls the action-down listeners
        // without taking the lock, then hands the event to the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {

            EventHub.normalizedX = (event.getX() / v.getWidth()) * 2 - 1;
            EventHub.normalizedY = -((event.getY() / v.getHeight()) * 2 - 1);

            // RADI y axis okrenut iznad
            float normalizedX = EventHub.normalizedX;
            float normalizedY = EventHub.normalizedY;

            long timeCurrentMs = System.currentTimeMillis();
            EventHub.lastTouchTime = timeCurrentMs;
            EventHub.touchActive = true;

            EventHub.touchX = normalizedX;
            EventHub.touchY = normalizedY;

            Vector2 touch = new Vector2(normalizedX, normalizedY);

            if(DebugConfig.DEBUG)
            {
                timeCurrentMs = System.currentTimeMillis();
                Log.d("com.cyvoriaUtils", "pozvan onActionDownListener u " + String.valueOf(timeCurrentMs));
                Log.d("com.cyvoriaUtils", "trenutačni broj " + String.valueOf(timeCurrentMs) + " onActionDownListenera je " + String.valueOf(EventHub.actionDownListeners.size()));
            }

            for (Pair <String , EventHub.ActionDownListener > action : EventHub.actionDownListeners)
            {
                action.second.handle(touch);
            }

            v.onTouchEvent(event);

        }

        // Moves refresh the normalized position every time but update touchX/touchY only while a
        // press is active.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            EventHub.normalizedX = (event.getX() / v.getWidth()) * 2 - 1;
            EventHub.normalizedY = -((event.getY() / v.getHeight()) * 2 - 1);
            if (EventHub.touchActive)
            {
                EventHub.touchX = EventHub.normalizedX;
                EventHub.touchY = EventHub.normalizedY;
            }

            v.onTouchEvent(event);
        }
    }
}
