attribute vec2 a_Position;
attribute vec2 a_TexCoordinate;
uniform vec2 u_Size;
uniform vec2 u_Sprite;
uniform vec2 u_Offset;
varying vec2 v_TexCoordinate;

void main() {
	v_TexCoordinate = (u_Sprite + a_TexCoordinate) / u_Size;
	vec2 p = a_Position + u_Offset;
	gl_Position = vec4(p.x / 48.5 - 1.0, p.y / 29.5 - 1.0, 0.0, 1.0);
}
