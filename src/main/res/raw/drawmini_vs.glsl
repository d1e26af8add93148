attribute vec2 a_Position;
attribute vec2 a_TexCoordinate;
attribute vec2 a_TexCoordinate2;
varying vec2 v_TexCoordinate;
varying vec2 v_TexCoordinate2;

void main() {
	v_TexCoordinate = a_TexCoordinate;
	v_TexCoordinate2 = a_TexCoordinate2;
	gl_Position = vec4(a_Position, 0.0, 1.0);
}
