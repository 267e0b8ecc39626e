/**
 * A fixed pool of bullet sprites, held in the game's bullets array and reused instead of created
 * per shot. createBullet revives the slot at the shared rolling bulletIndex and gives it position,
 * heading, color and velocity. update moves a visible bullet each frame until it has travelled its
 * maximum distance. hitIncrease counts enemy kills; the second kill drops a heart and retires the
 * bullet. Hidden bullets count as free slots, and the pool must exist before anyone shoots.
 */
public class Bullet extends FIGUR {
    private static final double size = 1.5;
    private static final double speed = 0.6;
    /**
     * Maximum travel in world units; at speed 0.6 a bullet makes 22 moves (travelled 13.2) before
     * update hides it.
     */
    private static final double distance = 13;

    /**
     * Next pool slot to reuse; it wraps to 0 after the last slot, so with 20 slots the 21st shot
     * takes over the oldest bullet even if it is still flying.
     */
    public static int bulletIndex = 0;

    public static void createBullet(int index,double mx,double my,Color color,double angle){
        Bullet bullet = Painthunt.instance.bullets[index];
        bullet.setzeSichtbar(true);
        bullet.index = index;                   //setzt Index der Bullet
        bullet.setzeMittelpunkt(mx,my);         //setzt Mittelpunkt
        // angle is in radians; it is converted to degrees and offset by -90, e.g. an angle of pi/2
        // gives a rotation of 0.
        bullet.setzeDrehwinkel(angle * 180 / Math.PI - 90);             //setzt Drehwinkel
        bullet.setColor(color);                   //setzt Farbe;
        bullet.velocity = new Vector2();             //setzt Geschwindigkeit
        bullet.velocity.setAngleAndMagnitude(angle,speed);
        // A reused slot must start with no distance and no hits, or it would expire early or drop
        // a heart on its first kill.
        bullet.travelledDistance = 0;
        bullet.hitCounter = 0;
        bulletIndex++;                          //Index der Bullet wird um 1 erhöht
        //wenn der Index der Bullet gleich der Anzahl an Bullets ist, wird der Index auf 0 gesetzt
        if(bulletIndex == Painthunt.instance.bullets.length){
            bulletIndex = 0;
        }
    }

    public static void removeBullet(int index){
        Painthunt.instance.bullets[index].setzeSichtbar(false);
    }

    private int index;
    public Color color;
    private Vector2 velocity;
    private double travelledDistance;
    public int hitCounter;


    /**
     * Each color's sprite is added as a state keyed by its display name, which setColor selects;
     * new slots start hidden, so they count as free.
     */
    public Bullet(){
        super(Color.RED.getBulletSprite());
        for(Color color : Color.values()){
            fuegeZustandVonEinzelbildernHinzu(color.name,color.getBulletSprite());
        }
        setzeSichtbar(false);
        skaliere(size);
    }

    public void update(){
        // The check comes before moving, so the last move may carry the bullet slightly past the
        // distance.
        if(travelledDistance >= distance){
            removeBullet(index);
            return;
        }

        move();
    }

    public void move(){
        move(velocity);
    }
    public void move(Vector2 vel){
        setzeMittelpunkt(nenneMx() + vel.x, nenneMy() + vel.y);
        travelledDistance += vel.getMagnitude();
    }

    public void hitIncrease(){
        hitCounter++;
        // Uses == so this fires once: the second kill drops a heart of the bullet's color at its
        // position and hides the bullet.
        if(hitCounter == 2){
            Heart.createHeart(nenneMx(),nenneMy(),color);
            removeBullet(index);
        }
    }

    public void setColor(Color color){
        this.color = color;
        setzeZustand(color.name);
    }

    /**
     * Called when score reaches 10; it rescales every pool slot, hidden ones included, by 2 on top
     * of its current scale.
     */
    public static void scaleAllBullets(){
        for(Bullet bullet : Painthunt.instance.bullets){
            bullet.skaliere(2);
        }
    }

}
