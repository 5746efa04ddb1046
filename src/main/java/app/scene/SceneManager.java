/*
 * Boots the scene stack from a raw resource named my_manifest. The first line of that file names
 * the Scene class to start with, which is built by reflection, initialized with the Context and
 * pushed as the active entry. The Context, the stack and the pop flag are static, so each new
 * SceneManager replaces them for every user. Any failure while loading ends in a RuntimeException,
 * so no manager exists without a start scene.
 */
package app.scene;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Stack;

public class SceneManager {

    public static boolean initialized;
    public static Context context;

    public static Stack<SceneEntry> sceneStack;

    /**
     * Set by a scene to have the top scene popped; RendererSkeleton.onDrawFrame pops it and
     * clears the flag.
     */
    public static boolean popRequested;

    public SceneManager(Context context)
    {
        // This writes the static field, shared by all code that reads SceneManager.context.
        this.context = context;
        // Each construction discards any earlier stack.
        sceneStack =  new Stack<SceneEntry>();
        Scene scene = null;
        InputStream file = null;

        try
        {
            String manifestName = "my_manifest";

            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no such resource exists, and openRawResource then
            // throws Resources.NotFoundException, which the catch below logs.
            int id = resources.getIdentifier(manifestName, "raw", packageName);

            file = context.getResources().openRawResource(id);

            InputStreamReader input = new InputStreamReader(file);
            BufferedReader reader = new BufferedReader(input);

            // the first line of the manifest names the start scene class
            Class sceneClass =  Class.forName(reader.readLine());
            // newInstance needs an accessible no-argument constructor, and the cast fails unless
            // the named class extends Scene.
            scene = (Scene) sceneClass.newInstance();
            scene.initialize(context);
            sceneStack.push(new SceneEntry(sceneClass.getName(), scene, sceneClass));
            sceneStack.peek().active = true;
        } catch (Exception e)
        {
            // A missing resource, an unknown class or a bad cast is only printed here; scene stays
            // null and the check below turns that into an exception.
            e.printStackTrace();
        } finally
        {
            try
            {
                // Only the underlying stream is closed; the reader wrappers hold no other
                // resource.
                if (file != null) file.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        if (scene == null)
        {
            throw new RuntimeException("Could not create a start scene.");
        }
    }
}
