uniform mat4 u_MVPMatrix;
uniform float time;
uniform float uAmplitude;
uniform float uWavelength;
uniform float uWavesFrequency;
uniform float uChopiness;
uniform float uWindDirection;
uniform float uWavesDeltaAngle;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;

varying vec2 v_TextureCoordinates;
varying vec3 v_Position;
varying vec3 v_Normal;
varying float v_Crest;

// Three waves, turned from the wind direction (radians) by minus, zero and plus
// uWavesDeltaAngle degrees, each a third of uAmplitude high. uChopiness pushes the surface
// towards the crests.
void main()
{
    vec4 position = a_Position;
    vec3 normal = vec3(0.0, 1.0, 0.0);
    float k = 6.2831853 / uWavelength;
    float amplitude = uAmplitude / 3.0;
    for (int i = -1; i <= 1; i++)
    {
        float angle = uWindDirection + radians(float(i) * uWavesDeltaAngle);
        vec2 direction = vec2(cos(angle), sin(angle));
        float phase = k * dot(direction, a_Position.xz) - uWavesFrequency * time;
        position.y += amplitude * sin(phase);
        position.xz -= uChopiness * amplitude * direction * cos(phase);
        normal.xz -= k * amplitude * direction * cos(phase);
    }
    v_Crest = (position.y - a_Position.y) / max(uAmplitude, 0.001);
    v_Normal = normalize(normal);
    v_Position = position.xyz;
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_MVPMatrix * position;
}
