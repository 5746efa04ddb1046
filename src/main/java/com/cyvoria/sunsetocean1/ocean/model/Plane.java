/*
 * Builds a flat, regular grid mesh of resolution × resolution vertices centred on position in the
 * x–z plane, at constant y equal to startHeight. The constructor sizes direct, native-order
 * buffers from the resolution and then calls buildPatch. buildPatch fills positions, white
 * colours, texture coordinates, accumulated normals and triangle indices, then rewinds each buffer
 * to zero so readers start at the first element. buildPatch runs only from the constructor, and
 * the getters hand out those buffers and sizes.
 */
package com.cyvoria.sunsetocean1.ocean.model;

import app.math.Vector3;
import app.math.VectorMath;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Plane {

    private float height;
    private float width;
    private FloatBuffer positionBuffer;
    private FloatBuffer colorBuffer;
    private FloatBuffer normalBuffer;
    private FloatBuffer textureCoordBuffer;
    private ShortBuffer indexBuffer;
    private int resolution;
    private int vertexCount;
    private int trianglesCount;
    private int indexCount;
    private Vector3 position;
    private final float startHeight;

    /**
     * Vertices are numbered i = k·resolution + j (row k, column j), the same numbering the normal
     * and index loops use.
     */
    private void buildPatch() {
        Vector3 vertices[] = new Vector3[vertexCount];
        Vector3 normals[] = new Vector3[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertices[i] = new Vector3();
            normals[i] = new Vector3();
        }
        float xstart, ystart, xstep, ystep;
        // The grid starts at the -x, +z corner, and rows step toward -z. Example: width 10,
        // resolution 11 and position.x 0 give xstart -5 and xstep 1.
        xstart = position.x - width / 2;
        ystart = position.z + height / 2;
        xstep = width / (resolution - 1);
        ystep = height / (resolution - 1);
        int i = 0;
        for (int k = 0; k < resolution; k++) {
            for (int j = 0; j < resolution; j++) {
                float x = xstart + j * xstep;
                float y = ystart - k * ystep;
                float z = startHeight;
                // Stored as (x, startHeight, y): the loop's y is the world z coordinate, and the
                // constant height goes into the y slot.
                positionBuffer.put(x);
                positionBuffer.put(z);
                positionBuffer.put(y);
                vertices[i++] = new Vector3(x, z, y);
                // s = k/(resolution-1) and t = j/(resolution-1), so both run from 0 to 1. s
                // follows the row and t the column.
                float s = k * xstep / width;
                float t = j * ystep / height;
                textureCoordBuffer.put(s);
                textureCoordBuffer.put(t);
            }
        }
        for (int k = 0; k < resolution; k++) {
            for (int j = 0; j < resolution; j++) {
                // Opaque white RGBA for every vertex.
                colorBuffer.put(1);
                colorBuffer.put(1);
                colorBuffer.put(1);
                colorBuffer.put(1);
            }
        }
        // For each cell, cross products of corner position vectors are summed into those corners'
        // normals. Vertices shared by several cells collect contributions from each of them.
        for (int k = 0; k < resolution - 1; k++) {
            for (int j = 0; j < resolution - 1; j++) {
                normals[k * resolution + j].add(VectorMath.cross(vertices[(k + 1) * resolution + j], vertices[k * resolution + j + 1]));
                normals[(k + 1) * resolution + j].add(VectorMath.cross(vertices[k * resolution + j + 1], vertices[k * resolution + j]));
                normals[k * resolution + j + 1].add(VectorMath.cross(vertices[k * resolution + j], vertices[(k + 1) * resolution + j]));
                normals[k * resolution + j + 1].add(VectorMath.cross(vertices[(k + 1) * resolution + j], vertices[(k + 1) * resolution + j + 1]));
                normals[(k + 1) * resolution + j].add(VectorMath.cross(vertices[(k + 1) * resolution + j + 1], vertices[(k + 1) * resolution + j]));
                normals[(k + 1) * resolution + j + 1].add(VectorMath.cross(vertices[k * resolution + j + 1], vertices[k * resolution + j + 1]));
            }
        }
        for (i = 0; i < vertexCount; i++) {
            try {
                // Any exception from normalize is swallowed, and that normal is written as summed.
                normals[i].normalize();
            } catch (Exception ex) {
            }
            normalBuffer.put(normals[i].x);
            normalBuffer.put(normals[i].y);
            normalBuffer.put(normals[i].z);
        }
        // Two triangles per cell share the edge from (k, j+1) to (k+1, j). For resolution 3, cell
        // (0,0) emits 0,3,1 and 1,3,4. Indices are shorts, so resolution above 181 (182² = 33124
        // vertices) would wrap.
        for (int k = 0; k < resolution - 1; k++) {
            for (int j = 0; j < resolution - 1; j++) {
                indexBuffer.put((short) (k * resolution + j));
                indexBuffer.put((short) ((k + 1) * resolution + j));
                indexBuffer.put((short) (k * resolution + j + 1));
                indexBuffer.put((short) (k * resolution + j + 1));
                indexBuffer.put((short) ((k + 1) * resolution + j));
                indexBuffer.put((short) ((k + 1) * resolution + j + 1));
            }
        }
        ((Buffer) positionBuffer).rewind();
        ((Buffer) colorBuffer).rewind();
        ((Buffer) normalBuffer).rewind();
        ((Buffer) textureCoordBuffer).rewind();
        ((Buffer) indexBuffer).rewind();
    }

    /**
     * resolution must be at least 2, because with 1 the step sizes divide by zero. Example:
     * resolution 3 gives 9 vertices, 8 triangles and 24 indices, so positions take 9·3·4 = 108
     * bytes and indices 24·2 = 48.
     */
    public Plane(int height_, int width_, int resolution_, Vector3 position, float startHeight) {
        this.height = height_;
        this.width = width_;
        this.resolution = resolution_;
        this.position = position;
        this.startHeight = startHeight;
        vertexCount = resolution * resolution;
        trianglesCount = (resolution - 1) * 2 * (resolution - 1);
        indexCount = trianglesCount * 3;
        // Byte sizes: 4 bytes per float and 2 per short. Three floats per position and normal,
        // four per colour, two per texture coordinate.
        positionBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        colorBuffer = ByteBuffer.allocateDirect(vertexCount * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        normalBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureCoordBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indexBuffer = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        buildPatch();
    }

    public FloatBuffer getColorBuffer() {
        return colorBuffer;
    }

    public float getHeight() {
        return height;
    }

    public ShortBuffer getIndexBuffer() {
        return indexBuffer;
    }

    /**
     * Three indices per triangle, matching the contents of getIndexBuffer.
     */
    public int getIndexCount() {
        return indexCount;
    }

    public FloatBuffer getNormalBuffer() {
        return normalBuffer;
    }

    public Vector3 getPosition() {
        return position;
    }

    public FloatBuffer getPositionBuffer() {
        return positionBuffer;
    }

    public int getResolution() {
        return resolution;
    }

    public float getStartHeight() {
        return startHeight;
    }

    public FloatBuffer getTextureCoordBuffer() {
        return textureCoordBuffer;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public float getWidth() {
        return width;
    }
}
