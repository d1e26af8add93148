attribute vec2 a_Position;
uniform vec2 u_Offset;

void main() {
	vec2 p = a_Position + u_Offset;
	gl_Position = vec4(p.x / 48.5 - 1.0, p.y / 29.5 - 1.0, 0.0, 1.0);
}
