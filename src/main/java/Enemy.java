/**
 * Spider enemies that chase the player, each in one paint color that only a bullet of the same
 * color can kill. The static factories add enemies to the game's shared enemies list, and the game
 * loop calls checkGettingShot and then update on each one. A killed enemy, or one that touches the
 * player, is not removed but reset: it moves to a random spot away from the player and takes a
 * random color. The shared static speed grows over time and after freezes, up to a limit set by
 * the difficulty.
 */
public class Enemy extends FIGUR {
    private static final double size = 0.6;
    /**
     * Shared by all enemies; Painthunt raises it each frame, and increaseFreezeEnemySpeeds raises
     * it after each freeze.
     */
    public static double speed = 0.05;

    public static void CreateEnemy(double x, double y, Color color){
        Painthunt.instance.enemies.add(new Enemy(x,y, color));
    }
    public static void CreateEnemy(){
        Enemy enemy = new Enemy(0,0, Color.RED);
        // reset replaces the origin position and RED color with a random spawn point and color.
        enemy.reset();
        Painthunt.instance.enemies.add(enemy);
    }
    public static void increaseFreezeEnemySpeeds(){
        // The limit is checked before adding, so speed can end up above it by at most one step.
        if(Enemy.speed >= Painthunt.instance.enemySpeedLimit){return;}
        speed += Painthunt.instance.enemyFreezeSpeedIncrease;
    }

    private Color color;

    public Enemy(double x, double y, Color color){
        super(color.getSpiderGif());
        this.color = color;
        for(Color type : Color.values()){
            // States are keyed by the constant's name(), which setColor uses to switch the spider
            // animation.
            fuegeZustandVonGifHinzu(type.name(),type.getSpiderGif());
        }
        skaliere(size);
        setzeMittelpunkt(x,y);
    }

    public void update(){
        move();
        rotateToPlayer();
    }

    public void checkGettingShot(){
        Bullet killerBullet = isGettingShot();
        if(killerBullet != null){
            die(killerBullet);
        }
    }

    public void move(){
        Vector2 position = new Vector2(nenneMx(), nenneMy());
        Vector2 playerPosition = new Vector2(Painthunt.instance.player.nenneMx(), Painthunt.instance.player.nenneMy());

        Vector2 velocity = Vector2.sub(playerPosition, position);

        // When the enemy sits exactly on the player there is no direction to scale, so it stays
        // put.
        if(velocity.getMagnitude() == 0){ return; }

        // The step has a fixed length per frame and does not depend on frame time.
        velocity.setMagnitude(speed);
        verschiebenUm(velocity.x,velocity.y);
    }

    public void rotateToPlayer(){
        Vector2 playerPosition = new Vector2(Painthunt.instance.player.nenneMx(), Painthunt.instance.player.nenneMy());
        Vector2 position = new Vector2(nenneMx(), nenneMy());
        Vector2 pointer = Vector2.sub(playerPosition,position);       //Vektor vom Gegner zum Spieler
        Vector2 right = new Vector2(1,0);                             //rechter Vektor
        double angle = Vector2.angleBetweenSigned(right, pointer);    //Winkel zwischen rechts und Spielerposition
        // The signed angle is negated, converted to degrees and shifted by 90 to turn the sprite
        // toward the player.
        setzeDrehwinkel(-angle * 180 / Math.PI + 90);
    }

    /**
     * Used for the first spawn, after a kill and after touching the player.
     */
    public void reset(){
        setzeTransparenz(0);
        setzeSichtbar(true);
        setRandomPosition();
        setRandomColor();
    }

    //setzt Spawnposition
    public void setRandomPosition(){
        Player player = Painthunt.instance.player;
        Vector2 playerPosition = new Vector2(player.nenneMx(),player.nenneMy());
        Vector2 thisPosition = new Vector2();
        double x;
        double y;

        //berechnet zufällige Position innerhalb des Spielfeldes
        //wiederholt, bis der Abstand zum Spieler mindestens dem spawnProofRadius des Spielers entspricht
        while(true){
            // A pixel coordinate is centered on the window and divided by 30, e.g. 1200 becomes 20
            // and 600 becomes 0, so x spans -20 to 20 and y about -13.3 to 13.3.
            x = ((Painthunt.instance.zufallsGanzzahlVonBis(0,Painthunt.windowWidth) - ((double) Painthunt.windowWidth / 2))/ 30.0);
            y = ((Painthunt.instance.zufallsGanzzahlVonBis(0,Painthunt.windowHeight) - ((double) Painthunt.windowHeight / 2)) / 30.0);
            thisPosition.set(x,y);
            // With the player at the origin only points near the corners pass, since the farthest
            // point is about 24 units away (sqrt(20² + 13.3²)) against a radius of 19, so several
            // tries may be needed.
            if(Vector2.dist(playerPosition,thisPosition) >= Player.spawnProofRadius){
                break;
            }
        }

        setzeMittelpunkt(x,y);
    }

    //setzt zufällige Farbe
    public void setRandomColor(){
        setColor(Color.getRandomColor());
    }

    public void setColor(Color color){
        this.color = color;
        setzeZustand(color.name());
    }

    //checkt, ob der Gegener getroffen wird
    public Bullet isGettingShot(){
        for(int i = 0; i<Painthunt.instance.bullets.length; i++){
            Bullet bullet = Painthunt.instance.bullets[i];
            if(!bullet.istSichtbar()){
                continue;
            }
            // Colors are compared as enum constants, so a bullet of another color passes through;
            // the first visible match in pool order is returned.
            if(bullet.beruehrt(this) && color == bullet.color){
                return bullet;
            }
        }
        return null;
    }

    //Nach Tod zufällige Spawnposition und zufällige Farbe
    public void die(Bullet killer){
        // The bullet's hit is counted first, then the enemy respawns. Score rises before the spawn
        // check, so the new score decides it: on medium the 10th, 20th and later multiples of 10
        // add an enemy.
        killer.hitIncrease();
        reset();
        Painthunt.instance.incrementScore();
        if(Painthunt.instance.player.score % Painthunt.instance.enemySpawnRate == 0){
            CreateEnemy();
        }
    }
}
