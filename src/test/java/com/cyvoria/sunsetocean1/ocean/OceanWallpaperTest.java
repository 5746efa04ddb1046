/*
 * Drives GameHandler.update with a delta in seconds, then reads back the static clocks in
 * OceanWallpaper and the static sun state in SunController. Each test writes the fields it checks
 * before calling update.
 */
package com.cyvoria.sunsetocean1.ocean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.cyvoria.sunsetocean1.gameHandlers.GameHandler;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OceanWallpaperTest {

    /**
     * A new handler is built for each test, but it writes static fields, so state carries over
     * between tests.
     */
    private final GameHandler handler = new GameHandler(RuntimeEnvironment.getApplication());

    @Test
    public void handlerSkipsADeltaOfOneSecondOrMore() {
        OceanWallpaper.TIME_SEC_MOD1000 = 10;
        // A delta of 1.0 is dropped whole, so the clock stays at 10.
        handler.update(1.0f);
        assertEquals(10, OceanWallpaper.TIME_SEC_MOD1000, 0);
        handler.update(0.5f);
        assertEquals(10.5f, OceanWallpaper.TIME_SEC_MOD1000, 1e-5);
    }

    @Test
    public void clocksWrapAtTheirModulus() {
        OceanWallpaper.TIME_SEC_MOD100 = 99.5f;
        OceanWallpaper.TIME_SEC_MOD1000 = 999.5f;
        OceanWallpaper.TIME_SEC_MOD10000 = 9999.5f;
        handler.update(0.75f);
        // 99.5 + 0.75 = 100.25, which wraps to 0.25.
        assertEquals(0.25f, OceanWallpaper.TIME_SEC_MOD100, 1e-4);
        assertEquals(0.25f, OceanWallpaper.TIME_SEC_MOD1000, 1e-4);
        // Near 10000, floats are spaced about 0.001 apart, hence the looser tolerance.
        assertEquals(0.25f, OceanWallpaper.TIME_SEC_MOD10000, 1e-3);
    }

    @Test
    public void sunMovesAtTheNextUpdateOnlyWhenFlagged() {
        SunController.sunsHeight = 0.05f;
        SunController.sunsPosChanged = true;
        handler.update(0.1f);
        float y = SunController.sunsPosition.y;

        SunController.sunsHeight = 0.5f;
        handler.update(0.1f);
        // The previous update cleared the flag, so the new height is ignored.
        assertEquals(y, SunController.sunsPosition.y, 0);

        SunController.sunsPosChanged = true;
        handler.update(0.1f);
        // Once flagged, the 0.5 height applies: the length is sqrt(0.25 + 0.5 + 0.5) ≈ 1.118, so y
        // ≈ 0.7071 / 1.118 ≈ 0.6325.
        assertNotEquals(y, SunController.sunsPosition.y, 1e-3);
        // (-0.5, cos 45°, -sin 45°) normalized
        assertEquals(0.6325f, SunController.sunsPosition.y, 1e-4);
        // The update clears the flag after moving the sun.
        assertFalse(SunController.sunsPosChanged);
        // Restores the height this test started with, since the static field outlives the test.
        SunController.sunsHeight = 0.05f;
    }
}
