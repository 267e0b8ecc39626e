/**
 * Colored floor spots; each frame the game checks them, and while the player touches one, the
 * player takes that spot's color.
 */
public class Paintspot extends FIGUR {
    private static final double size = 0.75;

    private Color color;

    public Paintspot(double x, double y, Color color){
        super(color.getPaintspotSprite());
        this.color = color;
        setzeMittelpunkt(x,y);
        skaliere(size);
    }

    public void checkPlayerCollision() {
        if(Painthunt.instance.player.beruehrt(this)){
            Painthunt.instance.player.setColor(color);
        }
    }
}
