package app.util;

/**
 * Frame clock in milliseconds; RendererSkeleton.onDrawFrame sets all three fields each frame.
 */
public class Timer
{
    public long currentTime;
    public long deltaTime;
    public long lastTime;
}
