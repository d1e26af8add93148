attribute vec2 a_Position;
attribute vec2 a_TexCoordinate;
uniform vec4 u_Size;
uniform vec3 u_Sprite;
uniform vec2 u_Offset;
varying vec2 v_TexCoordinate;

void main() {
	vec2 cell = vec2(u_Sprite.y + u_Sprite.z, u_Sprite.x) * u_Size.zw;
	v_TexCoordinate = (cell + a_TexCoordinate) / u_Size.xy;
	vec2 p = a_Position + u_Offset;
	gl_Position = vec4(p.x / 48.5 - 1.0, p.y / 29.5 - 1.0, 0.0, 1.0);
}
