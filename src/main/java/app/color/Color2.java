/*
 * Holds an RGB color as three floats and converts between packed ints and HSL. hueToChannel is the
 * per-channel step of HSL-to-RGB, and rgbToHsl returns {h, s, l}, each in 0..1 for inputs in 0..1.
 */
package app.color;

public class Color2
{
    public float red, green, blue;

    public Color2(float r, float g, float b)
    {
        this.red = r;
        this.green = g;
        this.blue = b;
    }
    /**
     * The packed layout is RRGGBBAA and the lowest byte is dropped; 0xFF800000 gives red 1.0,
     * green 128/255 (about 0.502) and blue 0. The unsigned shift keeps red from going negative
     * when the top bit is set.
     */
    public Color2(int packed)
    {
        this.red   = ((0xFF000000 & packed)>>>24)/255f;
        this.green = ((0x00FF0000 & packed)>>>16)/255f;
        this.blue  = ((0x0000FF00 & packed)>>>8 )/255f;
    }

    /**
     * t is wrapped only once, so it must lie in -1..2. The hue circle then splits into a rising
     * part, a plateau at q, a falling part and a floor at p.
     */
    public static float hueToChannel(float p, float q, float t)
    {
        if (t < 0.0f)
        {
            t += 1.0f;
        }
        if (t > 1.0f)
        {
            t -= 1.0f;
        }
        if (t < 1.0f / 6.0f)
        {
            return p + (q - p) * 6.0f * t;
        }
        if (t < 1.0f / 2.0f)
        {
            return q;
        }
        if (t < 2.0f / 3.0f)
        {
            return p + (q - p) * (2.0f / 3.0f - t) * 6.0f;
        }
        return p;
    }
    public static float[] rgbToHsl(float r, float g, float b)
    {
        float h, s, l;
        float max = Math.max(Math.max(r, g), b);
        float min = Math.min(Math.min(r, g), b);
        l = (max + min) / 2.0f;
        if (max == min)
        {
            h = s = 0.0f; // achromatic
        }
        else
        {
            float d = max - min;
            // The saturation formula switches at l = 0.5 so that s stays in 0..1 for both dark and
            // light colors.
            s = l > 0.5 ? d / (2.0f - max - min) : d / (max + min);
            if (max == r)
            {
                // Adding 6 when g < b keeps the hue non-negative, e.g. r=1, g=0, b=0.5 gives d=1
                // and h=(0-0.5)+6=5.5, which becomes about 0.917 after dividing by 6.
                h = (g - b) / d + (g < b ? 6.0f : 0.0f);
            }
            else if (max == g)
            {
                h = (b - r) / d + 2.0f;
            }
            else // blue is the maximum
            {
                h = (r - g) / d + 4.0f;
            }
            h /= 6.0f;
        }
        return new float[] {h, s, l};
    }
}
