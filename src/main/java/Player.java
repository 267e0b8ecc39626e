/*
 * Controls the game's single player. Each frame it reads arrow or WASD keys to move at a fixed
 * speed, wrapping around at the play area's edges, turns toward the mouse and loses HP on touching
 * an enemy. Its current color, set by paintspots, decides which enemies its bullets can kill.
 * Score and HP live here, but Painthunt raises the score and unlocks full auto and freeze;
 * reaching 0 HP shows the game over texts and sets isGameOver, which stops the frame loop.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class Player extends FIGUR {
    private static final double size = 0.4;
    private static final double borderOffset = 3;

    /**
     * Static, and raised from 0.15 to 0.225 by Painthunt.incrementScore at score 50.
     */
    public static double speed = 0.15;

    /**
     * Minimum spawn distance in world units, used by Enemy and Heart when picking random
     * positions.
     */
    public static final double spawnProofRadius = 19;

    public Color color;
    public int score;
    public int HP;
    public boolean isFullAutoUnlocked;
    public boolean isFreezeGrenadeUnlocked;

    public Player(double x, double y){
        super(Color.RED.getPlayerSprite());
        setzeEbene(100);
        for(Color type : Color.values()){
            // States are keyed by the constant's name(), which setColor uses to switch the sprite.
            fuegeZustandVonEinzelbildernHinzu(type.name(),type.getPlayerSprite());
        }
        this.color = Color.RED;
        this.score = 0;
        this.HP = 10;
        this.isFullAutoUnlocked = false;
        isFreezeGrenadeUnlocked = false;
        skaliere(size);
        setzeMittelpunkt(x,y);
    }

    //setzt die Farbe des Spielers
    public void setColor(Color color) {
        this.color = color;
        setzeZustand(color.name());
    }

    public void shoot(){
        shoot(color);
    }

    //aktualisiert die Bullets in den Bullet Array
    public void shoot(Color color){
        // Takes the next pool slot, so when every slot is in use the oldest bullet is reused.
        Bullet.createBullet(Bullet.bulletIndex,nenneMx(),nenneMy(),color,getAngleFromMouse());
    }

    public void move(double x, double y){
        move(new Vector2(x,y));
    }

    //führt Move des Spielers aus
    public void move(Vector2 vel){
        // Zero input has no direction to scale. Other input is rescaled to length speed, so
        // diagonal (1,1) moves about 0.106 per axis and is no faster than straight movement; the
        // passed vector is changed in place.
        if(vel.getMagnitude() == 0){ return; }
        vel.setMagnitude(speed);
        verschiebenUm(vel.x,vel.y);
        checkBorders();
    }

    //führt checkMovement des Spielers aus
    public void checkMovement(){
        //Übetrprüfen und Berechnen der X-Position
        boolean left = Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_LEFT) || Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_A);
        boolean right = Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_RIGHT) || Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_D);
        // Opposite keys cancel: left and right together give 0; for y, up is +1.
        int xInput = left && right ? 0 : (left ? -1 : (right ? 1 : 0));

        //Übetrprüfen und Berechnen der Y-Position
        boolean up = Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_UP) || Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_W);
        boolean down = Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_DOWN) || Painthunt.instance.istTasteGedrueckt(KeyEvent.VK_S);
        int yInput = up && down ? 0 : (up ? 1 : (down ? -1 : 0));

        if(xInput != 0 || yInput != 0){
            move(xInput,yInput);
        }
    }

    //führt checkRotation des Spielers aus
    public void checkRotation() {
        // Converted from radians to degrees with no offset, unlike Bullet and Enemy, which shift
        // by 90.
        setzeDrehwinkel(getAngleFromMouse() * 180 / Math.PI);
    }

    //lässt den Spieler beim Verlassen des Spielfeldes auf der anderen Seite erscheinen
    private void checkBorders(){
        // Wraps by jumping to the opposite edge, e.g. x -23.1 becomes 23.0; x is bounded by ±23
        // and y by ±16.
        if(nenneMx() < -23.0){
            setzeMittelpunkt(23.0,nenneMy());
        }
        if(nenneMx() > 23.0){
            setzeMittelpunkt(-23.0,nenneMy());
        }
        if(nenneMy() < -16.0){
            setzeMittelpunkt(nenneMx(),16.0);
        }
        if(nenneMy() > 16.0){
            setzeMittelpunkt(nenneMx(),-16.0);
        }
    }

    //gibt die Rotation des Spielers in Richtung der Maus zurück
    public double getAngleFromMouse(){
        Vector2 mousePosition = new Vector2(Painthunt.instance.nenneMausPositionX(), Painthunt.instance.nenneMausPositionY());
        Vector2 position = new Vector2(nenneMx(),nenneMy());
        Vector2 pointer = Vector2.sub(mousePosition,position);        //Vektor vom Spieler zur Maus
        Vector2 right = new Vector2(1,0);                             //rechter Vektor
        double angle = Vector2.angleBetweenSigned(right, pointer);    //Winkel zwischen rechts und Mausposition
        // Negated before return; checkRotation turns it into the sprite rotation and shoot passes
        // it to createBullet as the travel direction.
        return -angle;
    }

    public void hit(){
        HP--;
        // Set here because the frame loop, which normally refreshes HPText, stops once game over
        // is reached.
        Painthunt.instance.HPText.setzeInhalt(HP);
        if(HP <= 0){
            Painthunt.instance.menuBlocker.setzeSichtbar(true);
            Painthunt.instance.menuText.setzeSichtbar(true);
            Painthunt.instance.menuText.setzeInhalt("GAME OVER");
            Painthunt.instance.menuText.setzeMittelpunkt(0,0);

            Painthunt.instance.endscoreText.setzeSichtbar(true);
            Painthunt.instance.endscoreText.setzeInhalt("Score: " + score);
            Painthunt.instance.endscoreText.setzeMittelpunkt(0,-4);

            Painthunt.instance.enddifficultyText.setzeSichtbar(true);
            Painthunt.instance.enddifficultyText.setzeMittelpunkt(0,-8);

            // This flag makes the frame callback return early, which freezes the game with the end
            // screen shown.
            Painthunt.instance.isGameOver = true;
        }
    }

    public void checkEnemyCollision(){
        ArrayList<Enemy> enemies = Painthunt.instance.enemies;
        // Each touching enemy costs one HP and is reset at least spawnProofRadius away, so it
        // cannot hit again next frame; several enemies touching at once cost one HP each.
        for(int i = 0; i<enemies.size(); i++){
            Enemy enemy = enemies.get(i);
            if(beruehrt(enemy)){
                hit();
                enemy.reset();
            }
        }
    }

}
