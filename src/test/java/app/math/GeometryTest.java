/*
 * Robolectric tests of the vector, mesh and camera code. They cover normalizing in place, the
 * handedness of the cross product, vertex and index counts for a sphere and a plane, and the
 * projection matrix for wide and tall viewports. Robolectric supplies android.opengl.Matrix for
 * the projection check. The helpers read xyz triples out of float buffers and check the largest
 * index.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.opengl.Matrix;

import app.camera.Camera;
import app.mesh.Sphere;

import com.cyvoria.sunsetocean1.ocean.model.Plane;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

    @Test
    public void normalizeScalesInPlaceAndRefusesZero() {
        Vector3 v = new Vector3(3, 0, 4);
        assertEquals(v, v.normalize());
        // A 3-4-5 triangle: the length is 5, so (3, 0, 4) becomes (0.6, 0, 0.8), and the line
        // above shows normalize returns the same object.
        assertVector(0.6f, 0, 0.8f, v);
        // A zero vector has no direction, so normalizing it must throw.
        assertThrows(RuntimeException.class, () -> new Vector3().normalize());
    }

    @Test
    public void crossIsRightHandedAndLeavesInputs() {
        Vector3 x = new Vector3(1, 0, 0), y = new Vector3(0, 1, 0);
        // x cross y gives +z and y cross x gives -z; x still reads (1, 0, 0) afterwards, so the
        // inputs are left as they were.
        assertVector(0, 0, 1, VectorMath.cross(x, y));
        assertVector(0, 0, -1, VectorMath.cross(y, x));
        assertVector(1, 0, 0, x);
    }

    @Test
    public void sphereCountsIndicesAndNormals() {
        // Every vertex must lie at distance 2 from the origin. Every normal must be the unit
        // vector along its vertex, checked on x as x / 2.
        Sphere sphere = new Sphere(2, 3, 4, null, true, true, true);
        assertEquals(12, sphere.vertexCount);
        assertEquals(36, sphere.indexCount);
        // The largest index must be exactly vertexCount - 1, so no index points past the vertex
        // data and the last vertex is used.
        assertIndicesBelow(sphere.indexBuffer, 36, 12);
        for (int i = 0; i < 12; i++) {
            assertEquals(2, length(sphere.vertexBuffer, i), 1e-5);
            assertEquals(1, length(sphere.normalBuffer, i), 1e-5);
            assertEquals(sphere.vertexBuffer.get(3 * i) / 2, sphere.normalBuffer.get(3 * i), 1e-5);
        }
        // the first buffer row is the y = -1 pole, with texture y 1
        assertEquals(-2, sphere.vertexBuffer.get(1), 1e-5);
        assertEquals(1, sphere.texCoordBuffer.get(1), 1e-5);
    }

    @Test
    public void planeCountsIndicesAndNormals() {
        // 9 vertices make a 3 by 3 grid, and 24 indices are 8 triangles, two for each of the 4
        // cells.
        Plane plane = new Plane(2, 2, 3, new Vector3(0, 0, -1), -2);
        assertEquals(9, plane.getVertexCount());
        assertEquals(24, plane.getIndexCount());
        assertIndicesBelow(plane.getIndexBuffer(), 24, 9);
        FloatBuffer positions = plane.getPositionBuffer();
        // Vertex 0 and vertex 8 (floats 24 to 26) are opposite corners: x runs from -1 to 1 and z
        // from 0 to -2, all at y = -2.
        assertVector(-1, -2, 0, new Vector3(positions.get(0), positions.get(1), positions.get(2)));
        assertVector(1, -2, -2, new Vector3(positions.get(24), positions.get(25), positions.get(26)));
        // sums normalize to unit length; the last corner sums to zero and is written as it stands
        for (int i = 0; i < 8; i++) {
            assertEquals(1, length(plane.getNormalBuffer(), i), 1e-5);
        }
        assertEquals(0, length(plane.getNormalBuffer(), 8), 0);
    }

    @Test
    public void projectionSpansTheShorterSide() {
        Camera camera = new Camera();
        float[] corner = new float[4];
        // For the wide 200x100 viewport, point (2, 1) must land at clip x and y of 1, so x spans
        // twice the range of y and the shorter side gets the unit range.
        camera.updateProjection(200, 100);
        Matrix.multiplyMV(corner, 0, camera.projectionMatrix, 0, new float[] {2, 1, 0, 1}, 0);
        assertEquals(1, corner[0], 1e-6);
        assertEquals(1, corner[1], 1e-6);
        // For the tall 100x200 viewport the roles swap, and (1, 2) must land at (1, 1).
        camera.updateProjection(100, 200);
        Matrix.multiplyMV(corner, 0, camera.projectionMatrix, 0, new float[] {1, 2, 0, 1}, 0);
        assertEquals(1, corner[0], 1e-6);
        assertEquals(1, corner[1], 1e-6);
    }

    /**
     * Scans the first count indices for the largest and requires it to equal vertexCount - 1.
     */
    private static void assertIndicesBelow(ShortBuffer indices, int count, int vertexCount) {
        int max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, indices.get(i));
        }
        assertEquals(vertexCount - 1, max);
    }

    /**
     * Length of one vertex's triple in a buffer packed as three floats per vertex.
     */
    private static float length(FloatBuffer buffer, int vertex) {
        float x = buffer.get(3 * vertex), y = buffer.get(3 * vertex + 1), z = buffer.get(3 * vertex + 2);
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Compares each component within 1e-6; it is package-private, so other tests in app.math can
     * call it.
     */
    static void assertVector(float x, float y, float z, Vector3 v) {
        assertEquals(x, v.x, 1e-6);
        assertEquals(y, v.y, 1e-6);
        assertEquals(z, v.z, 1e-6);
    }
}
