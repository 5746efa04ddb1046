/*
 * Mutable three-component float vector whose normalize and add change this instance in place and
 * return it, so calls can be chained.
 */
package app.math;

public class Vector3
{
  public float x;
  public float y;
  public float z;

  public Vector3 ()
  {
    x = 0.0f;
    y = 0.0f;
    z = 0.0f;
  }

  public Vector3 (float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /*
  Ova funkcija pretvara vektor u jedinicni vektor
   */
  public Vector3 normalize()
  {
    float sqrLength = x * x + y * y + z * z;
    if(sqrLength == 0.0f)
      throw new RuntimeException("can't normalize vector, length == 0.0");

    // Exact unit length skips the square root. For example, (3,4,0) has squared length 25 and
    // length 5, so it becomes (0.6,0.8,0).
    if(sqrLength != 1.0f)
    {
      float length = (float)Math.sqrt(sqrLength);
      this.x /= length;
      this.y /= length;
      this.z /= length;
    }

    return this;
  }

  public Vector3 add(Vector3 other)
  {
    this.x += other.x;
    this.y += other.y;
    this.z += other.z;

    return this;
  }
}
