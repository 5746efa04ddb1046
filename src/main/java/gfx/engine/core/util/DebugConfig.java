package gfx.engine.core.util;

/**
 * Turns on the scenes' listener logging.
 */
public class DebugConfig
{
    public static boolean debugEnabled = false;
}
