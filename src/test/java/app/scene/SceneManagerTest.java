/*
 * Tests how SceneManager picks its start scene. With the real application, the static scene stack
 * must hold one active GameScene entry. With a context reporting a package that does not exist, or
 * whose raw resource names a class that is not a scene, construction must throw with a fixed
 * message.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.cyvoria.sunsetocean1.scenes.GameScene;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

    @Test
    public void readsTheStartSceneFromRawMyManifest() {
        new SceneManager(RuntimeEnvironment.getApplication());

        assertEquals(1, SceneManager.sceneStack.size());
        assertTrue(SceneManager.sceneStack.peek().scene instanceof GameScene);
        assertTrue(SceneManager.sceneStack.peek().active);
    }

    @Test
    public void noManifestOrNoSceneClassMeansNoStartScene() {
        Context app = RuntimeEnvironment.getApplication();
        // Wraps the application but reports a package name that does not exist.
        Context otherPackage = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        Resources base = app.getResources();
        // Resources that answer every raw resource request with the single line java.lang.String,
        // a class that exists but is not a Scene.
        Resources notAScene = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream("java.lang.String\n".getBytes());
            }
        };
        Context manifestNamesString = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return notAScene;
            }
        };

        // Both broken contexts must fail with exactly the same message.
        for (Context context : new Context[] {otherPackage, manifestNamesString}) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> new SceneManager(context));
            assertEquals("Could not create a start scene.", e.getMessage());
        }
    }
}
