package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;


import com.cyvoria.sunsetocean1.scenes.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

    @Test
    public void readsTheStartSceneFromRawMyManifest() {
        new SceneManager(RuntimeEnvironment.getApplication());

        assertEquals(1, SceneManager.sceneStack.size());
        assertTrue(SceneManager.sceneStack.peek().scene instanceof GameScene);
        assertTrue(SceneManager.sceneStack.peek().active);
    }
}
