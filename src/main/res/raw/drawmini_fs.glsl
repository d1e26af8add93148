precision mediump float;
uniform sampler2D u_Texture;
uniform sampler2D u_Texture2;
varying vec2 v_TexCoordinate;
varying vec2 v_TexCoordinate2;

void main() {
	vec4 image = texture2D(u_Texture, v_TexCoordinate);
	vec4 grid = texture2D(u_Texture2, v_TexCoordinate2);
	gl_FragColor = vec4(mix(image.rgb, grid.rgb, grid.a), image.a);
}
