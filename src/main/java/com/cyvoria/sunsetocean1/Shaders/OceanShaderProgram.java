package com.cyvoria.sunsetocean1.Shaders;

import android.content.Context;

import app.shader.ShaderProgram;

import com.cyvoria.sunsetocean1.R;
import com.cyvoria.sunsetocean1.ocean.OceanWallpaper;
import com.cyvoria.sunsetocean1.ocean.controller.OceanController;
import com.cyvoria.sunsetocean1.ocean.controller.SunController;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

/**
 * Binds the ocean shader's uniforms, two textures and two vertex attributes. Every setter writes
 * to the program currently in use, so call them only after this program is made current.
 */
public class OceanShaderProgram extends ShaderProgram{


    //Location of the MVP matrix in the shader
    private  final int uMatrixLocation;

    //Location of the time uniform in the shader
    private final  int uTime;

    // Location of the bump map texture uniform in the shader
    private  final  int uTextureBumpMapLocation;

    //Location of the foam texture uniform in the shader
    private final  int uTextureFoam;

    // Location of emissive color uniform
    private final int uEmissive_color;

    // Location of ambient color uniform
    private final int uAmbient_color;

    private final int uDiffuse_color1;

    private final int uDiffuse_color2;

    // Location of specular color uniform
    private final int uSpecular_color;

    // Location of color contributions uniform
    private final int uColorContributions;

    private final int uAmplitude;

    private final int uWavelength;

    private final int uChopiness;

    private final int uWindDirection;

    private final int uWavesDeltaAngle;

    private  final int uSunsPosition;

    private final int uWavesFrequency;

    // Location of the a_Position attribute in the vertex shader
    private  final int aPositionLocation;


    private final int aTextureCoordinatesLocation;


    /**
     * Colour uniforms always get an alpha of 1. On return, texture unit 1 is still active, with
     * the bump map on unit 0 and the foam texture on unit 1. Code that binds textures afterwards
     * must select its own unit first.
     */
    public void setUniforms(float[] matrix, int texture, int bumpTexture, int foamTexture){
        //Pass the matrix into OpenGL
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        //time
        glUniform1f(uTime, OceanWallpaper.TIME_SEC_MOD1000);

        glUniform4f(uEmissive_color, OceanController.emissive_color.x, OceanController.emissive_color.y, OceanController.emissive_color.z, 1);
        glUniform4f(uAmbient_color, SunController.ambient_color.x, SunController.ambient_color.y, SunController.ambient_color.z, 1);
        glUniform4f(uDiffuse_color1, OceanController.diffuse_color1.x, OceanController.diffuse_color1.y, OceanController.diffuse_color1.z, 1);
        glUniform4f(uDiffuse_color2, OceanController.diffuse_color2.x, OceanController.diffuse_color2.y, OceanController.diffuse_color2.z, 1);
        glUniform4f(uSpecular_color, SunController.specular_color.x, SunController.specular_color.y, SunController.specular_color.z, 1);
        // This is a constant and is not taken from any controller.
        glUniform4f(uColorContributions, 0.0f, 0.0f, 1.0f, 1.0f);
        glUniform1f(uAmplitude, OceanController.amplitude);
        glUniform1f(uWavelength, OceanController.wavelength);
        glUniform1f(uChopiness, OceanController.chopiness);
        glUniform1f(uWindDirection, OceanController.windDirection);
        glUniform1f(uWavesDeltaAngle, OceanController.wavesDeltaAngle);
        glUniform1f(uWavesFrequency, OceanController.wavesFrequency);
        glUniform3f(uSunsPosition, SunController.sunsPosition.x, SunController.sunsPosition.y, SunController.sunsPosition.z);

        // Set the active texture unit to texture unit 0
        glActiveTexture(GL_TEXTURE0);

        //Bind the bumpmap texture to this unit
        glBindTexture(GL_TEXTURE_2D, bumpTexture);

        //Tell the texture uniform sampler to use this texture in the shader by
        //Binding it to texture unit 0;
        glUniform1i(uTextureBumpMapLocation, 0);

        // Set the active texture unit to texture unit 1
        glActiveTexture(GL_TEXTURE1);

        //Bind the foamtexture to this unit;
        glBindTexture(GL_TEXTURE_2D, foamTexture);
        //Tell the foamtexture uniform sampler to use this texture in the shader
        glUniform1i(uTextureFoam, 1);
    }

    /**
     * Each name must match the shader source exactly. A misspelled uniform, or one the shader does
     * not use, returns location -1, and GL silently ignores writes to -1. A missing attribute also
     * returns -1.
     */
    public OceanShaderProgram(final Context context){
        super(context, R.raw.ocean_vertex_shader, R.raw.ocean_fragment_shader);

        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");

        uTime = glGetUniformLocation(program, "time");

        uTextureBumpMapLocation = glGetUniformLocation(program, "u_TextureUnitBumpMap");

        uTextureFoam = glGetUniformLocation(program, "u_TextureUnitFoam");

        uEmissive_color = glGetUniformLocation(program, "emissive_color");

        uAmbient_color = glGetUniformLocation(program, "ambient_color");

        uDiffuse_color1 = glGetUniformLocation(program, "diffuse_color1");

        uDiffuse_color2 = glGetUniformLocation(program, "diffuse_color2");

        uSpecular_color = glGetUniformLocation(program, "specular_color");

        uColorContributions = glGetUniformLocation(program, "colorContributions");

        uAmplitude = glGetUniformLocation(program, "uAmplitude");

        uWavelength = glGetUniformLocation(program, "uWavelength");

        uChopiness = glGetUniformLocation(program, "uChopiness");

        uWindDirection = glGetUniformLocation(program, "uWindDirection");

        uWavesDeltaAngle = glGetUniformLocation(program, "uWavesDeltaAngle");

        uSunsPosition = glGetUniformLocation(program, "sunsPos");

        uWavesFrequency = glGetUniformLocation(program, "uWavesFrequency");


        aPositionLocation = glGetAttribLocation(program, "a_Position");

        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");
    }

    /**
     * Each component count is the number of floats per vertex (1 to 4), not a byte stride. The GL
     * stride is 0, so each buffer must hold tightly packed floats. Start
     * indices count floats, not bytes. Calling position through Buffer binds to
     * Buffer.position(int), which exists on every runtime.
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
     * drawOrderSize counts indices, so for triangles it must be a multiple of 3. Unsigned 16-bit
     * indices limit a mesh to 65536 vertices. Reading starts at the buffer's current position.
     */
    public void draw(ShortBuffer indexBuffer, int drawOrderSize){
        glDrawElements(GL_TRIANGLES, drawOrderSize, GL_UNSIGNED_SHORT, indexBuffer);
    }


    public void draw(final int vertexCount){
        glDrawArrays(GL_TRIANGLES,0, vertexCount);
    }

    /**
     * mode is a GL primitive constant such as GL_TRIANGLE_STRIP. Vertices are always read from
     * index 0.
     */
    public void draw(final int vertexCount, final int mode){
        glDrawArrays(mode,0,vertexCount);
    }
    public int getPositionAttributeLocation(){
        return aPositionLocation;
    }

    /**
     * The attribute arrays enabled in setAttributes stay enabled until this is called.
     */
    public void disable(){
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }


    public int getuMatrixLocation() {
        return uMatrixLocation;
    }


    public int getaPositionLocation() {
        return aPositionLocation;
    }
}
