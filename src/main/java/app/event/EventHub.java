/*
 * Static hub for touch input shared across the app. RendererSkeleton.passToInput writes the latest
 * normalized touch position, the press flag and the press time here, then calls the listeners in
 * the action-down and action-up lists. Each listener sits in a Pair with a string identifier,
 * which removeListener uses to drop it from all three lists. All members are static, so every
 * caller reads and writes one shared state.
 */
package app.event;

import app.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class EventHub
{

    // master boolean za kontrolu ostalih bool varijabli te opisuje je li se klik dogodio (aktivna radnja)
    public static     boolean                 touchActive                   = false;

    // vrijeme zadnjeg klika
    public static     long                    lastTouchTime;

    public static     long                    doubleTapTimeout                 = 200;

    // AXIS
    // vrijednosti zadnjeg klika normalizirane u range  -1.0f to 1.0f
    public static     float                   normalizedX;
    public static     float                   normalizedY;

    /**
     * Set on action down, then refreshed by moves only while touchActive is true. Unlike
     * normalizedX/Y, they keep the last held position after release.
     */
    public static     float                   touchX;
    public static     float                   touchY;

    /**
     * Entries keep registration order, and nothing here stops two entries from sharing an
     * identifier.
     */
    public static List<Pair<String , ActionDownListener > >        actionDownListeners    = new ArrayList<>();
    public static List<Pair<String , ActionUpListener >>           actionUpListeners      = new ArrayList<>();
    public static List<Pair<String , BackPressedListener>>         backPressedListeners      = new ArrayList<>(); // Back button
    public static int                                     listenerCount;

    /**
     * passToInput holds this monitor while iterating actionUpListeners.
     */
    public static Object lock = new Object();

    public interface ActionDownListener
    {
        public void handle(Vector2 touch);
    }


    public interface ActionUpListener
    {
        public void handle(Vector2 touch);
    }

    public interface BackPressedListener
    {
        public void onBackPressed();
    }


    public static void removeListener(String identifier)
    {
        if(actionDownListeners != null)
        {
            for (int idx=0 ; idx<actionDownListeners.size() ; idx++)
            {
                // Stops after the first match in each list, so with duplicate identifiers the
                // later entries stay registered. Breaking right after remove also avoids walking
                // the shifted indices.
                if (actionDownListeners.get(idx).first.equals(identifier))
                {
                    actionDownListeners.remove(idx);
                    break;
                }
            }
        }
        if(actionUpListeners != null)
        {
            for (int idx=0 ; idx<actionUpListeners.size() ; idx++)
            {
                if (actionUpListeners.get(idx).first.equals(identifier))
                {
                    actionUpListeners.remove(idx);
                    break;
                }
            }
        }
        if(backPressedListeners != null)
        {
            for (int idx=0 ; idx<backPressedListeners.size() ; idx++)
            {
                if (backPressedListeners.get(idx).first.equals(identifier))
                {
                    backPressedListeners.remove(idx);
                    break;
                }
            }
        }
    }

}
