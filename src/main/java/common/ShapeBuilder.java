/*
 * Builds one flat vertex array for OpenGL ES from eight cube corners, emitting two triangles for
 * each of the six faces. Each face picks four of the corners, and each corner's first
 * elementsPerPoint floats are copied in for every vertex.
 */
package common;

/**
 * Common class to create shapes in OpenGL ES
 *
 */
public class ShapeBuilder{

	/**
	 * generate the cordinate data für a cube by its 8 corner Points.
	 */
	public static float[] generateCubeData(float[] point1, float[] point2, float[] point3,
			float[] point4, float[] point5, float[] point6, float[] point7, float[] point8, int elementsPerPoint) {
		
		//flache Figuren auf allen 6 Seiten (je 6 Punkte)
		float[] d = new float[elementsPerPoint * 6 * 6];
		float[] as;
		float[] bs;
		float[] cs;
		float[] ds;
		// k is the write position; each face adds 6 * elementsPerPoint values, so with 3 floats
		// per point the faces start at 0, 18, 36 and fill 108 in all.
		int k = 0;
		for (int i = 0; i < 6; i++) {

			// Each branch names one face's four corners; every point array needs at least
			// elementsPerPoint values or the copy loops throw.
			if (i == 0) {
				as = point1;
				bs = point2;
				cs = point3;
				ds = point4;
			} else if (i == 1) {
				as = point2;
				bs = point6;
				cs = point4;
				ds = point8;
			} else if (i == 2) {
				as = point6;
				bs = point5;
				cs = point8;
				ds = point7;
			} else if (i == 3) {
				as = point5;
				bs = point1;
				cs = point7;
				ds = point3;
			} else if (i == 4) {
				as = point5;
				bs = point6;
				cs = point1;
				ds = point2;
			} else {
				as = point8;
				bs = point7;
				cs = point4;
				ds = point3;
			}

			// The triangles are a, c, b then c, d, b, sharing edge c–b; reordering these copies
			// would change the winding.
			for (int l = 0; l < elementsPerPoint; l++) {
				d[k++] = as[l];
			}
			for (int l = 0; l < elementsPerPoint; l++) {
				d[k++] = cs[l];
			}
			for (int l = 0; l < elementsPerPoint; l++) {
				d[k++] = bs[l];
			}
			for (int l = 0; l < elementsPerPoint; l++) {
				d[k++] = cs[l];
			}
			for (int l = 0; l < elementsPerPoint; l++) {
				d[k++] = ds[l];
			}
			for (int l = 0; l < elementsPerPoint; l++) {
				d[k++] = bs[l];
			}
		}

		return d;
	}

}
