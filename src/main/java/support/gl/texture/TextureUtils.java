package support.gl.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Loads bitmaps into GL textures.
 */
public class TextureUtils
{
    /**
     * Decodes the drawable at its own size, without density scaling, and loads it as a texture.
     */
    public static int loadTextureFromResource(Context context, int resourceId)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return loadTextureFromBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId, options));
    }

    /**
     * Returns the texture id, or 0 when there is no bitmap or no texture could be made. The
     * texture is left bound to GL_TEXTURE_2D on the active unit.
     */
    public static int loadTextureFromBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return 0;
        }
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        if (textureIds[0] == 0)
        {
            return 0;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textureIds[0];
    }
}
