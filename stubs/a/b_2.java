// Stands in for box2dlights' Light (obfuscated name a.b_2): position and reach, nothing drawn.
package a;

public abstract class b_2 {
    final f handler;
    float x, y, distance;

    b_2(f handler) {
        this.handler = handler;
        handler.i.add(this);
    }

    /** update */
    public abstract void a();

    /** render: counts the light as drawn when it reaches into the view bounds */
    public void b() {
        if(handler.w < x + distance && handler.x > x - distance && handler.y < y + distance && handler.z > y - distance) handler.v++;
    }

    /** remove */
    public void c() { handler.i.remove(this); }
}
