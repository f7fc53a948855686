// Stands in for box2dlights' blend function holder: apply sets nothing.
package a;

public class BlendFunc {
    /** apply */
    public void a() {}
}
