/*
 * Abstract base for an app screen. It holds the Context given to initialize and an optional list
 * of GUIElements, and forwards surface creation, resizing and drawing to each element in list
 * order. Subclasses supply per-frame update, touch handling, onActionUp and destructor. The list
 * stays null until addGUIElements is called, and while it is null every loop here does nothing.
 */
package app.scene;

import android.content.Context;

import app.camera.Camera;
import app.gui.GUIElement;

import java.util.List;
import java.util.Objects;

public abstract class Scene
{
    public Context context;
    public List<GUIElement> guiElements = null;

    /**
     * Draws elements in list order; the camera is passed on by callers for subclasses that
     * override this.
     */
    public void draw(Camera camera)
    {
        if (guiElements != null)
        {
            for (int i = 0; i < guiElements.size(); i++)
            {
                guiElements.get(i).draw();
            }
        }
    }

    public abstract void update(float dt);

    public void initialize(Context context)
    {
        this.context = context;
    }

    /**
     * Only walks the list, checking each element, and changes no state. The first null element
     * throws NullPointerException. The enable and disable methods below behave the same way.
     */
    public void detachGUIListeners()
    {
        if (guiElements != null)
        {
            for (int i = 0; i < guiElements.size(); i++)
            {
                // elements must not be null
                Objects.requireNonNull(guiElements.get(i));
            }
        }
    }

    public void enableGUIListeners()
    {
        if (guiElements != null)
        {
            for (int i = 0; i < guiElements.size(); i++)
            {
                // elements must not be null
                Objects.requireNonNull(guiElements.get(i));
            }
        }
    }

    public void disableGUIListeners()
    {
        if (guiElements != null)
        {
            for (int i = 0; i < guiElements.size(); i++)
            {
                // elements must not be null
                Objects.requireNonNull(guiElements.get(i));
            }
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it are seen by
     * every loop here; passing null clears it.
     */
    public void addGUIElements(List<GUIElement> elements)
    {
        guiElements = elements;
    }


    /**
     * A null or empty list returns null whatever the name is.
     */
    public GUIElement findGUIByName(String name)
    {
        // a non-empty list always fails with a NullPointerException
        if (guiElements != null && guiElements.size() > 0)
        {
            Objects.requireNonNull(guiElements.get(0));
            throw new NullPointerException();
        }

        return null;
    }

    public abstract void handleTouchPress(float x, float y);

    public abstract void handleTouchDrag(float x, float y);

    public abstract void onActionUp();

    /**
     * Calls create on each element in list order.
     */
    public void onSurfaceCreated()
    {
        if(guiElements != null)
        {
            for(int i = 0; i < guiElements.size(); i++)
            {
                guiElements.get(i).create();
            }
        }
    }

    /**
     * Passes the new surface size to every element's resize.
     */
    public void onSurfaceChanged(int width, int height) {
        if(guiElements != null)
        {
            for(int i = 0; i < guiElements.size(); i++)
            {
                guiElements.get(i).resize(width, height);
            }
        }
    }

    public abstract void destructor();

}
