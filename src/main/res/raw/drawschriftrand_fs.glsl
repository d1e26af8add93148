precision mediump float;
uniform int u_Color;

void main() {
	if (u_Color == 0) {
		gl_FragColor = vec4(0.93, 0.92, 0.84, 1.0);
	} else if (u_Color == 1) {
		gl_FragColor = vec4(0.05, 0.05, 0.1, 1.0);
	} else {
		gl_FragColor = vec4(0.6, 0.7, 0.9, 1.0);
	}
}
