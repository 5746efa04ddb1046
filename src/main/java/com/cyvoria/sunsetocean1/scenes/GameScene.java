/*
 * Adapts a Scene to a GameHandler, forwarding every lifecycle, update, draw and touch call to the
 * handler. initialize creates the handler and registers a back-press listener with the global
 * EventHub. It saves that listener's key so destructor can remove it, and initializes the handler
 * last. Surface callbacks run the base Scene logic before the handler's.
 */
package com.cyvoria.sunsetocean1.scenes;

import android.content.Context;
import android.util.Log;

import app.camera.Camera;
import app.scene.Scene;
import app.scene.SceneManager;
import gfx.engine.core.util.DebugConfig;
import app.event.EventHub;
import app.event.Pair;

import com.cyvoria.sunsetocean1.gameHandlers.GameHandler;

public class GameScene extends Scene {

    private static final String TAG = "gameHandlers.scenes";

    private GameHandler gameHandler;
    private String onBackListenerID;

    @Override
    public void initialize(Context context) {
        super.initialize(context);

        // This is a global flag, so it turns off debug output for all code that reads it,
        // including the logging block below.
        DebugConfig.debugEnabled = false;

        gameHandler = new GameHandler(this.context);

        // The listener reads the gameHandler field when the back press arrives. It tears the
        // handler down and sets the static SceneManager.initialized flag.
        EventHub.BackPressedListener listener = new EventHub.BackPressedListener() {
            @Override
            public void onBackPressed() {
                gameHandler.destructor();
                SceneManager.initialized = true;
            }
        };
        // listenerCount is post-incremented, so this listener's key is the value before the
        // increment.
        EventHub.backPressedListeners.add(new Pair(String.valueOf(EventHub.listenerCount++), listener));


        if (DebugConfig.debugEnabled) {
            long time = System.currentTimeMillis();
            Log.d("com.cyvoriaUtils", "dodan onActionUpListener u " + String.valueOf(time));
            Log.d("com.cyvoriaUtils", "trenutačni broj " + String.valueOf(time) + " onActionUpListenera je " + String.valueOf(EventHub.actionDownListeners.size()));
        }

        // Recomputes the key used above; nothing between them changes listenerCount, so both match.
        onBackListenerID = String.valueOf(EventHub.listenerCount-1);

        // Runs last, after the handler exists and the listener key has been saved.
        gameHandler.initialize();
    }

    @Override
    public void destructor() {
        // This only unregisters the back-press listener. The handler's own destructor is called
        // only from that listener.
        EventHub.removeListener(onBackListenerID);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        gameHandler.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);

        gameHandler.onSurfaceChanged(width, height);
    }

    @Override
    public void update(float deltaTime) {
        gameHandler.update(deltaTime);
    }

    @Override
    public void draw(Camera camera) {
        gameHandler.draw(camera);
    }

    @Override
    public void handleTouchPress(float normalizedX, float normalizedY) {
        gameHandler.handleTouchPress(normalizedX, normalizedY);
    }

    @Override
    public void handleTouchDrag(float normalizedX, float normalizedY) {
        gameHandler.handleTouchDrag(normalizedX, normalizedY);
    }

    @Override
    public void onActionUp() {
        gameHandler.onActionUp();
    }
}
