precision mediump float;

void main() {
	gl_FragColor = vec4(0.8, 0.86, 0.7, 1.0);
}
