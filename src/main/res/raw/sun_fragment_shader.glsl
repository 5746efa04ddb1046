precision mediump float;

uniform vec3 u_SunColor;

void main()
{
    gl_FragColor = vec4(u_SunColor, 1.0);
}
