/*
 * Draws the sun with a shader that takes positions only. Its colour is read from SunController's
 * specular colour on every setUniforms call, so it follows that colour as it changes. The usual
 * order is setUniforms, setAttributes, one of the draw calls, then disable.
 */
package com.cyvoria.sunsetocean1.Shaders;

import android.content.Context;

import app.shader.ShaderProgram;

import com.cyvoria.sunsetocean1.R;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class SunShaderProgram extends ShaderProgram {
    //Location of the MVP matrix in the shader
    private  final int uMatrixLocation;

    //Location of the sun color uniform in the shader
    private  final  int uSunColor;

    // Location of the a_Position attribute in the vertex shader
    private  final int aPositionLocation;

    public void setUniforms(float[] matrix){
        //Pass the matrix into OpenGL
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        // Each component is scaled by 5, so a specular colour of (0.2, 0.1, 0.05) becomes (1.0,
        // 0.5, 0.25). Values can pass 1.0.
        glUniform3f(uSunColor, SunController.specular_color.x*5, SunController.specular_color.y*5, SunController.specular_color.z*5);
    }

    public SunShaderProgram(final Context context){
        super(context, R.raw.sun_vertex_shader, R.raw.sun_fragment_shader);

        //Retrieve uniform locations for the shader program
        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
        uSunColor  = glGetUniformLocation(program, "u_SunColor");

        //Retrieve attribute locations for the shader program
        aPositionLocation = glGetAttribLocation(program, "a_Position");
    }

    /**
     * The start index counts floats, and the floats must be tightly packed.
     */
    public void setAttributes(FloatBuffer aPositionVertexData, int startIndexPositionCoordinates, int positionComponentCount ){
        ((Buffer) aPositionVertexData).position(startIndexPositionCoordinates);
        glVertexAttribPointer(aPositionLocation, positionComponentCount, GL_FLOAT, false, 0, aPositionVertexData);
        glEnableVertexAttribArray(aPositionLocation);
    }

    public void draw(ShortBuffer indexBuffer, int drawOrderSize){
        glDrawElements(GL_TRIANGLES, drawOrderSize, GL_UNSIGNED_SHORT, indexBuffer);
    }


    /**
     * Draws vertices 0 to vertexCount-1 as separate triangles, so the count should be a multiple
     * of 3.
     */
    public void draw(final int vertexCount){
        glDrawArrays(GL_TRIANGLES,0, vertexCount);
    }

    /**
     * The mode is any GL primitive, such as GL_TRIANGLE_FAN, drawn from vertex 0.
     */
    public void draw(final int vertexCount, final int mode){
        glDrawArrays(mode,0,vertexCount);
    }
    public int getPositionAttributeLocation(){
        return aPositionLocation;
    }

    /**
     * Only the position array is enabled here, so it is the only one to turn off.
     */
    public void disable(){
        glDisableVertexAttribArray(aPositionLocation);
    }


    public int getuMatrixLocation() {
        return uMatrixLocation;
    }


    public int getaPositionLocation() {
        return aPositionLocation;
    }

}
