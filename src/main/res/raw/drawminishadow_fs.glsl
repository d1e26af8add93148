precision mediump float;
uniform sampler2D u_Texture;
varying vec2 v_TexCoordinate;

void main() {
	gl_FragColor = vec4(0.0, 0.0, 0.0, 0.4 * texture2D(u_Texture, v_TexCoordinate).a);
}
