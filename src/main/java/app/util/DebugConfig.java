package app.util;

/**
 * Turns on the renderer's listener logging.
 */
public class DebugConfig
{
    public static boolean DEBUG = false;
}
