/*
 * Builds a GL program from two shader resources. It reads both sources through ShaderUtils,
 * compiles each with ShaderUtils.compileShader, links them, and keeps the resulting id in program,
 * or 0 when creation or linking fails. useProgram binds that id for later draw calls. Every step
 * issues GLES20 calls, so construction and use need a current GL context, which is normally the
 * render thread.
 */
package app.shader;

import android.content.Context;
import android.opengl.GLES20;

import gl.shader.util.ShaderUtils;

public class ShaderProgram
{
  /**
   * Uniform (U_) and attribute (A_) names kept as string constants, so lookups by name share one
   * spelling.
   */
  public static final String       U_MATRIX                = "u_MVPMatrix";
  public static final String       U_MVMATRIX              = "u_MVMatrix";
  public static final String       U_LIGHTPOS              = "u_LightPos";
  public static final String       U_TEXTURE_UNIT          = "u_TextureUnit";
  public static final String       A_NORMAL                = "a_Normal";
  public static final String       A_POSITION              = "a_Position";
  public static final String       A_COLOR                 = "a_Color";
  public static final String       A_TEXTURE_COORDINATES   = "a_TextureCoordinates";
  public static final String       U_COLOR                 = "u_Color";

  public final int program;

  public ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId)
  {
    String  vertexShaderSource = ShaderUtils.readResource(context, vertexShaderResourceId);
    String fragmentShaderSource = ShaderUtils.readResource(context, fragmentShaderResourceId);

    int vertexShader = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
    int fragmentShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

    // link both shaders into a program, 0 if creation or linking fails
    int programId = GLES20.glCreateProgram();
    if (programId != 0)
    {
      GLES20.glAttachShader(programId, vertexShader);
      GLES20.glAttachShader(programId, fragmentShader);
      GLES20.glLinkProgram(programId);

      // glGetProgramiv writes the link status into slot 0. A zero status deletes the program and
      // leaves the id at 0.
      int[] linkStatus = new int[1];
      GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
      if (linkStatus[0] == 0)
      {
        GLES20.glDeleteProgram(programId);
        programId = 0;
      }
    }
    else
    {
      programId = 0;
    }

    // The program keeps the linked shaders; deleting them here lets GL free them with it.
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(fragmentShader);

    program = programId;
  }

  public void useProgram()
  {
    // When program is 0, this makes no program current.
    GLES20.glUseProgram(program);
  }
}
