/*
 * Checks SettingsActivity end to end under Robolectric. Moving each seek bar and the check box
 * must set the static OceanController and GLWallpaperService values and the matching status text.
 * Pausing must then write them all to the SunsetOceanPrefs preferences. The hue bar recolours
 * oceanColor and the two diffuse colours that follow it. doubleTap is static and shared, so it is
 * set back to true at the end.
 */
package com.cyvoria.sunsetocean1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import app.color.Color2;

import com.cyvoria.sunsetocean1.ocean.controller.OceanController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void barsAndCheckBoxSetTheControllerAndPauseSavesThem() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // Red before any bar moves, so the test can show the hue bar changed the colour.
        float red = OceanController.oceanColor.x;

        // The expected values below fix each bar's mapping at these points, for example amplitude
        // 0.7 at 50 and wavelength 12 at 25.
        move(activity, R.id.seekBarAmplitude, 50);
        move(activity, R.id.seekBarWavelength, 25);
        move(activity, R.id.seekBarChopiness, 100);
        move(activity, R.id.seekBarWavesDeltaAngle, 0);
        move(activity, R.id.seekBarFrequency, 100);
        move(activity, R.id.seekBarHue, 50);
        ((CheckBox) activity.findViewById(R.id.doubleTapCheckBox)).setChecked(false);

        assertEquals(0.7f, OceanController.amplitude, 1e-6);
        assertEquals(12f, OceanController.wavelength, 1e-6);
        assertEquals(0.75f, OceanController.chopiness, 1e-6);
        assertEquals(5f, OceanController.wavesDeltaAngle, 1e-6);
        assertEquals(4f, OceanController.wavesFrequency, 1e-6);
        // Each status label must read String.valueOf of its value, so the text follows Java's
        // float formatting.
        assertEquals(String.valueOf(OceanController.amplitude), text(activity, R.id.textViewWavesHeightStatus));
        assertEquals(String.valueOf(OceanController.wavelength), text(activity, R.id.textViewWavelengthStatus));
        assertEquals(String.valueOf(OceanController.chopiness), text(activity, R.id.textViewChoppinessStatus));
        assertEquals(String.valueOf(OceanController.wavesDeltaAngle), text(activity, R.id.textViewWavesDeltaAngleStatus));
        assertEquals(String.valueOf(OceanController.wavesFrequency), text(activity, R.id.textViewFrequencyStatus));
        // The hue label shows the bar position, 50 giving 0.5, not the HSL hue read back below.
        assertEquals("0.5", text(activity, R.id.textViewHueStatus));
        // Converting oceanColor back to HSL after hue bar 50 must give hue 0.545 and lightness
        // 0.37.
        float[] hsl = Color2.rgbToHsl(OceanController.oceanColor.x, OceanController.oceanColor.y, OceanController.oceanColor.z);
        assertNotEquals(red, OceanController.oceanColor.x, 1e-4);
        assertEquals(0.545f, hsl[0], 1e-4);
        assertEquals(0.37f, hsl[2], 1e-4);
        // diffuse_color1's blue must equal the ocean's blue and diffuse_color2's must be 1.5 times
        // it, so both follow the hue change.
        assertEquals(OceanController.oceanColor.z, OceanController.diffuse_color1.z, 0);
        assertEquals(OceanController.oceanColor.z * 1.5f, OceanController.diffuse_color2.z, 1e-6);
        assertFalse(GLWallpaperService.doubleTap);

        // Pausing the activity is what writes the values; the preferences are read only after it.
        controller.pause();

        SharedPreferences saved = activity.getSharedPreferences("SunsetOceanPrefs", 0);
        assertEquals(0.7f, saved.getFloat("amplitude", 0), 1e-6);
        assertEquals(12f, saved.getFloat("wavelength", 0), 1e-6);
        assertEquals(0.75f, saved.getFloat("chopiness", 0), 1e-6);
        assertEquals(5f, saved.getFloat("wavesDeltaAngle", 0), 1e-6);
        assertEquals(4f, saved.getFloat("wavesFrequency", 0), 1e-6);
        // The colour is stored as oceanColor's HSL triple under hue, saturation and value, and
        // must match the read-back values exactly.
        assertEquals(hsl[0], saved.getFloat("hue", 0), 0);
        assertEquals(hsl[1], saved.getFloat("saturation", 0), 0);
        assertEquals(hsl[2], saved.getFloat("value", 0), 0);
        // Defaulting to true means this passes only if false was actually written.
        assertFalse(saved.getBoolean("doubleTap", true));
        // Sets the shared static back, so later tests start with double tap on.
        GLWallpaperService.doubleTap = true;
    }

    /**
     * setProgress calls the bar's change listener, just as a drag would.
     */
    private static void move(SettingsActivity activity, int bar, int progress) {
        ((SeekBar) activity.findViewById(bar)).setProgress(progress);
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
