/*
 * Contract for GUI parts; Scene calls create, resize and draw on each one.
 */
package app.gui;

public abstract class GUIElement
{
    public abstract void create();

    public abstract void resize(int width, int height);

    public abstract void draw();
}
