/*
 * Wraps the textured sky shader. The constructor looks up the matrix, sampler and two attribute
 * locations once, and each draw then sets the uniforms, points the attributes at float buffers,
 * issues an indexed draw and calls disable. setUniforms and setTexture both bind the texture to
 * unit 0 and point the sampler at unit 0, so either can supply the texture. The uniform calls act
 * on whichever program is current, so this program must be in use first.
 */
package com.cyvoria.sunsetocean1.Shaders;

import android.content.Context;

import app.shader.ShaderProgram;

import com.cyvoria.sunsetocean1.R;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class SkyShaderProgram extends ShaderProgram {
    private final int uMatrixLocation;
    //Texture
    private final int uTextureUnitLocation ;

    //Attribute locations
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    /**
     * The matrix array must hold 16 floats from offset 0, read in column-major order because
     * transpose is false.
     */
    public void setUniforms(float[] matrix, int texture){
        //Pass the matrix into OpenGL
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        // Set the active texture unit to texture unit 0
        glActiveTexture(GL_TEXTURE0);

        //Bind the texture to this unit
        glBindTexture(GL_TEXTURE_2D, texture);

        //Tell the texture uniform sampler to use this texture in the shader by
        //Binding it to texture unit 0;
        glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * Changes only the texture, leaving the matrix as last set, so several textures can be drawn
     * with one matrix.
     */
    public void setTexture(int textureID){
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureID);
        glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * A name the shader lacks or optimises away yields location -1, and GL silently ignores
     * uniform calls at -1.
     */
    public SkyShaderProgram(Context context){
        super(context, R.raw.sky_vertex_shader, R.raw.sky_fragment_shader);
        //Retrieve uniform locations for the shader program
        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");

        //Retrieve attribute locations for the shader program
        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");
    }

    /**
     * Start indices and component counts are in floats, and stride 0 needs tightly packed data:
     * xyz positions from the start give (0, 3), uv pairs give (0, 2). GL reads the buffers from
     * their set positions at draw time, so they must stay unchanged until the draw.
     */
    public void setAttributes(FloatBuffer aPositionVertexData, FloatBuffer aTextureCoordinates, int startIndexPositionCoordinates, int positionComponentCount, int startIndexTextureCoordinates, int textureCoordinateComponentCount ){
        ((Buffer) aPositionVertexData).position(startIndexPositionCoordinates);
        glVertexAttribPointer(aPositionLocation, positionComponentCount, GL_FLOAT, false, 0, aPositionVertexData);
        glEnableVertexAttribArray(aPositionLocation);

        ((Buffer) aTextureCoordinates).position(startIndexTextureCoordinates);
        glVertexAttribPointer(aTextureCoordinatesLocation, textureCoordinateComponentCount, GL_FLOAT, false, 0, aTextureCoordinates);
        glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * drawOrderSize counts indices, not triangles: 6 indices draw 2 triangles. Indices are
     * unsigned 16-bit, so only vertices 0 to 65535 can be addressed.
     */
    public void draw(ShortBuffer indexBuffer, int drawOrderSize){
        glDrawElements(GL_TRIANGLES, drawOrderSize, GL_UNSIGNED_SHORT, indexBuffer);
    }

    public int getPositionAttributeLocation(){
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation(){
        return aTextureCoordinatesLocation;
    }

    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

    public int getuTextureUnitLocation() {
        return uTextureUnitLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getaTextureCoordinatesLocation() {
        return aTextureCoordinatesLocation;
    }

    /**
     * Turns off the arrays enabled by setAttributes, so a later draw by another program does not
     * read these stale pointers.
     */
    public void disable(){
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }
}
