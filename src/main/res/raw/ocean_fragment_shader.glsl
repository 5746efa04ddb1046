precision mediump float;

uniform sampler2D u_TextureUnitBumpMap;
uniform sampler2D u_TextureUnitFoam;
uniform vec3 sunsPos;
uniform vec4 emissive_color;
uniform vec4 ambient_color;
uniform vec4 diffuse_color1;
uniform vec4 diffuse_color2;
uniform vec4 specular_color;
// Weights of the ambient, emissive, diffuse and specular terms, in that order.
uniform vec4 colorContributions;

varying vec2 v_TextureCoordinates;
varying vec3 v_Position;
varying vec3 v_Normal;
varying float v_Crest;

void main()
{
    vec3 bump = texture2D(u_TextureUnitBumpMap, v_TextureCoordinates * 8.0).xyz * 2.0 - 1.0;
    vec3 normal = normalize(v_Normal + 0.3 * vec3(bump.x, 0.0, bump.y));
    vec3 light = normalize(sunsPos);
    vec3 view = normalize(vec3(0.0, 2.0, -0.5) - v_Position);
    float diffuse = max(dot(normal, light), 0.0);
    float specular = pow(max(dot(reflect(-light, normal), view), 0.0), 32.0);
    float foam = texture2D(u_TextureUnitFoam, v_TextureCoordinates * 16.0).r * smoothstep(0.5, 1.0, v_Crest);
    vec4 color = colorContributions.x * ambient_color
            + colorContributions.y * emissive_color * foam
            + colorContributions.z * mix(diffuse_color1, diffuse_color2, diffuse)
            + colorContributions.w * specular * specular_color;
    gl_FragColor = vec4(mix(color.rgb, vec3(1.0), foam * 0.5), 1.0);
}
