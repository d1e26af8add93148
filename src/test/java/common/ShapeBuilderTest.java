/*
 * Feeds generateCubeData the eight corners of a 2-unit cube centred on the origin. It checks for
 * 12 triangles of three 3-float vertices (108 floats), a known first face of two triangles, and
 * that every triangle is wound so its normal points away from the centre.
 */
package common;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShapeBuilderTest {

	@Test
	public void cubeHasTwelveTrianglesCoveringEachFace() {
		float[][] p = new float[9][];
		int i = 1;
		for (float z : new float[]{1, -1}) {
			for (float y : new float[]{1, -1}) {
				for (float x : new float[]{-1, 1}) {
					// p[0] stays unused, so the corners are numbered 1 to 8 in the order the call
					// takes them.
					p[i++] = new float[]{x, y, z};
				}
			}
		}
		// corners 1-4 front (top left, top right, bottom left, bottom right), 5-8 back
		float[] d = ShapeBuilder.generateCubeData(p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], 3);
		assertEquals(108, d.length);
		assertArrayEquals(new float[]{-1, 1, 1, -1, -1, 1, 1, 1, 1, -1, -1, 1, 1, -1, 1, 1, 1, 1}, java.util.Arrays.copyOf(d, 18), 0);
		for (int t = 0; t < 12; t++) {
			float[] a = java.util.Arrays.copyOfRange(d, t * 9, t * 9 + 3);
			float[] b = java.util.Arrays.copyOfRange(d, t * 9 + 3, t * 9 + 6);
			float[] c = java.util.Arrays.copyOfRange(d, t * 9 + 6, t * 9 + 9);
			// Cross product (b-a)×(c-a); its dot with a+b+c, three times the centroid, is positive
			// only when the triangle winds counter-clockwise as seen from outside the cube.
			float[] n = {(b[1] - a[1]) * (c[2] - a[2]) - (b[2] - a[2]) * (c[1] - a[1]),
				(b[2] - a[2]) * (c[0] - a[0]) - (b[0] - a[0]) * (c[2] - a[2]),
				(b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0])};
			float outward = n[0] * (a[0] + b[0] + c[0]) + n[1] * (a[1] + b[1] + c[1]) + n[2] * (a[2] + b[2] + c[2]);
			assertTrue("triangle " + t + " faces outward", outward > 0);
		}
	}
}
