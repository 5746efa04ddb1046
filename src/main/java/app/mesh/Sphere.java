/*
 * Builds a UV-sphere mesh into direct, native-order buffers for GL: positions, optional colors,
 * normals and texture coordinates, and short triangle indices. The constructor does all the work.
 * It sizes every buffer from stacks and slices, writes the vertices row by row, then writes two
 * triangles per grid quad, and finally rewinds each buffer. After that, readers start at position
 * 0 with vertexCount and indexCount telling them how much to read.
 */
package app.mesh;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Sphere
{
    public float radius;

    // Primitive Type (or Shape) Arrays
    public FloatBuffer vertexBuffer = null;
    public FloatBuffer colorBuffer = null;
    public FloatBuffer normalBuffer = null;
    public FloatBuffer texCoordBuffer = null;
    public ShortBuffer indexBuffer = null;

    public final boolean hasColors, hasTexCoords, hasNormals;
    public int vertexCount, indexCount;

    public Sphere(float radius, int stacks, int slices, Context context, boolean hasColors, boolean hasTexCoords, boolean hasNormals)
    {
        this.radius = radius;
        this.hasColors = hasColors;
        this.hasTexCoords = hasTexCoords;
        this.hasNormals = hasNormals;

        // Each of the (stacks-1)*(slices-1) grid quads yields two triangles, i.e. 6 indices. For
        // example, stacks=3 and slices=4 give 12 vertices and 36 indices.
        vertexCount = stacks * slices;
        indexCount = (stacks - 1) * (slices - 1) * 6;

        // the vertex buffer.

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4);
        // GL reads these bytes raw, so they must be in the platform's native order; each vertex
        // takes 3 floats of 4 bytes.
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        if(hasColors)
        {
            // Colors take 4 floats (RGBA) per vertex.
            byteBuffer = ByteBuffer.allocateDirect(vertexCount * 4 * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            colorBuffer = byteBuffer.asFloatBuffer();
        }
        if(hasNormals)
        {
            byteBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            normalBuffer = byteBuffer.asFloatBuffer();
        }
        if(hasTexCoords)
        {
            // Texture coordinates take 2 floats per vertex.
            byteBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            texCoordBuffer = byteBuffer.asFloatBuffer();
        }

        // the index buffer
        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(indexCount * 2);
        // Each index is one 2-byte short, so vertexCount must stay within the short range for the
        // casts below to keep their values.
        indexByteBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = indexByteBuffer.asShortBuffer();

        // Both angles divide by count minus one, so stacks and slices must each be at least 2. The
        // first and last rows land on the poles, and the first and last columns land on the same
        // meridian, e.g. slices=4 gives angles 0, 120, 240 and 360 degrees. That duplicated seam
        // column lets u run the full 1 to 0 range.
        float stackAngle = (float) (Math.PI / (stacks - 1));
        float sliceAngle = (float) (2.0 * Math.PI / (slices - 1));
        float x, y, z;

        // create vertex and color arrays...
        for (int i = stacks - 1; i >= 0; i--)
        {
            for (int j = 0; j < slices; j++)
            {
                // Rows are written from i=stacks-1 down to 0, so the first row in the buffer is
                // the y=-radius pole and the last is the y=+radius pole.
                x = (float) (Math.sin(i * stackAngle) * Math.cos(j * sliceAngle));
                y = (float) (Math.cos(i * stackAngle));
                z = (float) (Math.sin(i * stackAngle) * Math.sin(j * sliceAngle));
                float px = x * radius;
                float py = y * radius;
                float pz = z * radius;
                // ty equals i/(stacks-1), giving 1 on the bottom pole and 0 on the top one. tx
                // equals 1-j/(slices-1), running from 1 down to 0 across the columns.
                float ty = (float) ((i * stackAngle) / Math.PI);
                float tx = (float) (1.0f - (j * sliceAngle) / (2.0f * Math.PI));

                // Positions go out before px, py and pz are normalized below, so the vertex buffer
                // keeps the scaled values.
                vertexBuffer.put(px);
                vertexBuffer.put(py);
                vertexBuffer.put(pz);

                if (hasTexCoords)
                {
                    texCoordBuffer.put(tx);
                    texCoordBuffer.put(ty);
                }

                if(hasNormals)
                {
                    // The normal is the position scaled to unit length. A zero radius makes every
                    // length zero and throws, and a length of exactly 1 skips the square root.
                    float lengthSquared = pz * pz + (py * py + px * px);
                    if (lengthSquared == 0.0f)
                    {
                        throw new RuntimeException("can't normalize vector, length == 0.0");
                    }
                    if (lengthSquared != 1.0f)
                    {
                        float length = (float) Math.sqrt(lengthSquared);
                        px /= length;
                        py /= length;
                        pz /= length;
                    }
                    normalBuffer.put(px);
                    normalBuffer.put(py);
                    normalBuffer.put(pz);
                }

                if (hasColors)
                {
                    // Every vertex gets opaque white.
                    colorBuffer.put(1.0f); // r
                    colorBuffer.put(1.0f); // g
                    colorBuffer.put(1.0f); // b
                    colorBuffer.put(1.0f); // a
                }
            }

        }

        // Quad corners are a=row i col j, b=row i+1 col j, c=row i col j+1 and d=row i+1 col j+1,
        // emitted as triangles (a,b,c) and (c,b,d). With slices=4, the first quad gives
        // 0,4,1,1,4,5.
        for (int i = 0; i < stacks - 1; i++)
        {
            for (int j = 0; j < slices - 1; j++)
            {
                indexBuffer.put((short) (slices * i + j));
                indexBuffer.put((short) (slices * (i + 1) + j));
                indexBuffer.put((short) (slices * i + j + 1));
                indexBuffer.put((short) (slices * i + j + 1));
                indexBuffer.put((short) (slices * (i + 1) + j));
                indexBuffer.put((short) (slices * (i + 1) + j + 1));

            }
        }


        // The put calls leave each position at the buffer's end, so rewinding is needed for
        // readers to see the whole buffer from index 0.
        vertexBuffer.rewind();
        if (hasColors)
        {
            colorBuffer.rewind();
        }
        if (hasNormals)
        {
            normalBuffer.rewind();
        }
        if (hasTexCoords)
        {
            texCoordBuffer.rewind();
        }
        indexBuffer.rewind();
    }
}
