package gl.shader.util;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads shader sources from raw resources and compiles them.
 */
public class ShaderUtils
{
    /**
     * Returns the whole text of the raw resource.
     */
    public static String readResource(Context context, int resourceId)
    {
        try (InputStream input = context.getResources().openRawResource(resourceId))
        {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1)
            {
                text.write(buffer, 0, count);
            }
            return text.toString("UTF-8");
        }
        catch (IOException e)
        {
            throw new RuntimeException("Could not read resource " + resourceId, e);
        }
    }

    /**
     * Returns the shader handle, or 0 when the shader could not be created or did not compile.
     */
    public static int compileShader(int type, String source)
    {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0)
        {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0)
        {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
