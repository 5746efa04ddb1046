/*
 * Pins down the colour helpers in Color2 against hand-worked values, each within 1e-6. It checks
 * how a packed int is read into float channels, the piecewise hue-to-channel ramp, and the
 * conversion from RGB to HSL.
 */
package app.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Color2Test {

    @Test
    public void packedColourReadsTheTopThreeBytes() {
        // For 0xFF8000AA the test expects red 1.0 from FF, green 128/255 from 80 and blue 0 from
        // 00, so the low byte AA is not read as a channel.
        Color2 color = new Color2(0xFF8000AA);
        assertEquals(1.0f, color.red, 1e-6);
        assertEquals(128 / 255f, color.green, 1e-6);
        assertEquals(0.0f, color.blue, 1e-6);
    }

    @Test
    public void hueToChannelRampsHoldsFallsAndWraps() {
        // With p = 0 and q = 1, hue 1/12 lies on the rising ramp and gives 0.5. Hue 0.4 lies on
        // the plateau and gives 1.0, 7/12 lies on the falling ramp and gives 0.5, and 0.8 lies
        // past it and gives 0.0.
        assertEquals(0.5f, Color2.hueToChannel(0, 1, 1 / 12f), 1e-6);
        assertEquals(1.0f, Color2.hueToChannel(0, 1, 0.4f), 1e-6);
        assertEquals(0.5f, Color2.hueToChannel(0, 1, 7 / 12f), 1e-6);
        assertEquals(0.0f, Color2.hueToChannel(0, 1, 0.8f), 1e-6);
        // These two check wrapping: -0.7 must act like 0.3 on the plateau and give 1.0, and 1 +
        // 1/12 must act like 1/12 and give 0.5.
        assertEquals(1.0f, Color2.hueToChannel(0, 1, -0.7f), 1e-6);
        assertEquals(0.5f, Color2.hueToChannel(0, 1, 1 + 1 / 12f), 1e-6);
    }

    @Test
    public void rgbToHslForGreyAndEachMaximum() {
        // Equal channels are grey: hue and saturation come out 0 and lightness equals the channel
        // value.
        assertArrayEquals(new float[] {0, 0, 0.4f}, Color2.rgbToHsl(0.4f, 0.4f, 0.4f), 1e-6f);
        assertArrayEquals(new float[] {0, 1, 0.5f}, Color2.rgbToHsl(1, 0, 0), 1e-6f);
        // With red as the maximum and blue at 0.5, the expected hue is 5.5/6, which is 11/12, in
        // the red sector just short of the wrap.
        assertArrayEquals(new float[] {5.5f / 6, 1, 0.5f}, Color2.rgbToHsl(1, 0, 0.5f), 1e-6f);
        assertArrayEquals(new float[] {1 / 3f, 1, 0.5f}, Color2.rgbToHsl(0, 1, 0), 1e-6f);
        assertArrayEquals(new float[] {2 / 3f, 1, 0.5f}, Color2.rgbToHsl(0, 0, 1), 1e-6f);
        // lightness above one half takes the other saturation formula
        assertArrayEquals(new float[] {2 / 3f, 1, 0.75f}, Color2.rgbToHsl(0.5f, 0.5f, 1), 1e-6f);
    }
}
