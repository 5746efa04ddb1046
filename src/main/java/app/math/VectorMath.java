package app.math;

public class VectorMath
{
  // The cross product of two vectors produces a third vector that is at a right angle to the others.
  public static Vector3 cross(Vector3 u, Vector3 v)
  {
    // Returns a new vector and leaves both inputs unchanged, e.g. (1,0,0) x (0,1,0) = (0,0,1).
    return new Vector3(u.y * v.z - u.z * v.y,
    		           u.z * v.x - u.x * v.z,
    		           u.x * v.y - u.y * v.x);
  }
}
