/**
 * Hearts that restore one HP when a bullet of their own color touches them. createHeart adds one
 * to the game's hearts list where a bullet made its second kill. Each frame the game loop checks
 * every heart with isGettingShot and hides it once collected; hidden hearts stay in the list.
 */
public class Heart extends FIGUR {
    private static final double size = 3.5;

    public static void createHeart(double x, double y, Color color){
        Painthunt.instance.hearts.add(new Heart(x,y,color));
    }

    private Color color;

    public Heart(){
        // The delegated constructor builds a RED heart at the origin; it then moves to a random
        // spot away from the player and takes a random color, so the player must already exist.
        this(0,0, Color.RED);
        setRandomPosition();
        this.color = Color.getRandomColor();
        setzeZustand(color.name());
    }

    public Heart(double x, double y, Color color){
        // Starts from the RED sprite; every color is then added as a state keyed by its constant
        // name, and the requested one is selected.
        super(Color.RED.getHeartSprite());
        setzeMittelpunkt(x,y);
        this.color = color;
        for(Color type : Color.values()){
            fuegeZustandVonEinzelbildernHinzu(type.name(),type.getHeartSprite());
        }
        setzeZustand(color.name());
        skaliere(size);
    }

    //checkt, ob das Herz getroffen wird
    public boolean isGettingShot(){
        for(int i = 0; i<Painthunt.instance.bullets.length; i++){
            Bullet bullet = Painthunt.instance.bullets[i];
            if(!bullet.istSichtbar()){
                continue;
            }
            if(bullet.beruehrt(this) && color == bullet.color){
                return true;
            }
        }
        return false;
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
            // Same mapping as in Enemy: pixels centered on the window and divided by 30, repeated
            // until at least spawnProofRadius from the player.
            x = ((Painthunt.instance.zufallsGanzzahlVonBis(0,Painthunt.windowWidth) - ((double) Painthunt.windowWidth / 2))/ 30.0);
            y = ((Painthunt.instance.zufallsGanzzahlVonBis(0,Painthunt.windowHeight) - ((double) Painthunt.windowHeight / 2)) / 30.0);
            thisPosition.set(x,y);
            if(Vector2.dist(playerPosition,thisPosition) >= Player.spawnProofRadius){
                break;
            }
        }

        setzeMittelpunkt(x,y);
    }
}
