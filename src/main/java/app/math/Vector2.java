/*
 * Two-component vector type; passToInput builds one per touch for the listeners.
 */
package app.math;

public class Vector2
{
    public Vector2 (float x, float y)
    {
    }
}
