/**
 * Ein zweidimensionaler Vektor in Spieleinheiten, y zeigt nach oben.
 */
public class Vector2 {
    public double x;
    public double y;

    public Vector2(){
        this(0,0);
    }

    public Vector2(double x, double y){
        set(x,y);
    }

    public void set(double x, double y){
        this.x = x;
        this.y = y;
    }

    public double getMagnitude(){
        return Math.hypot(x,y);
    }

    //behält die Richtung und setzt die Länge
    public void setMagnitude(double magnitude){
        // Scales both parts by one factor, so the direction stays the same: (3, 4) has length 5,
        // and a new length of 10 gives factor 2 and (6, 8).
        double factor = magnitude / getMagnitude();
        set(x * factor, y * factor);
    }

    //Winkel im Bogenmaß, gegen den Uhrzeigersinn ab der positiven x-Achse
    public void setAngleAndMagnitude(double angle, double magnitude){
        set(Math.cos(angle) * magnitude, Math.sin(angle) * magnitude);
    }

    public static Vector2 sub(Vector2 a, Vector2 b){
        return new Vector2(a.x - b.x, a.y - b.y);
    }

    public static double dist(Vector2 a, Vector2 b){
        return sub(a,b).getMagnitude();
    }

    /**
     * Winkel im Bogenmaß, um den b im Uhrzeigersinn von a aus gedreht ist; die Aufrufer negieren
     * ihn, um die Richtung gegen den Uhrzeigersinn zu erhalten.
     */
    public static double angleBetweenSigned(Vector2 a, Vector2 b){
        // atan2 takes minus the cross product and the dot product. For a = (1, 0) and b = (0, 1)
        // this gives atan2(-1, 0) = -π/2.
        return Math.atan2(a.y * b.x - a.x * b.y, a.x * b.x + a.y * b.y);
    }
}
