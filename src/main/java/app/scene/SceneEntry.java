package app.scene;

/**
 * Container for a scene that is on the scene stack.
 * */
public class SceneEntry
{
    public Scene scene;
    /**
     * Both flags start false, and SceneManager sets active on the start scene.
     */
    public boolean active = false, paused = false;

    public SceneEntry(String name, Scene scene, Class clazz)
    {
        this.scene = scene;
    }
}
