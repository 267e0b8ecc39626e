/*
 * Fills a rectangle of fixed world size around its centre, placed by the pixel mapping of the
 * SPIEL that was current when it was made, whose list it joins.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Stand-in for the RECHTECK class of the Engine Alpha teaching engine, which no registry serves;
 * written from how this game calls it. A filled rectangle, its size and centre in world units.
 */
public class RECHTECK {
    private final SPIEL spiel = SPIEL.aktuelles;
    private final double breite;
    private final double hoehe;
    private double mx;
    private double my;
    private Color farbe = Color.BLACK;
    private double transparenz;
    boolean sichtbar = true;

    public RECHTECK(double breite, double hoehe) {
        this.breite = breite;
        this.hoehe = hoehe;
        spiel.rechtecke.add(this);
    }

    public void setzeMittelpunkt(double x, double y) {
        mx = x;
        my = y;
    }

    public void setzeFarbe(String farbe) {
        this.farbe = SPIEL.farbe(farbe);
    }

    /** From 0 (opaque) to 1 (invisible). */
    public void setzeTransparenz(double transparenz) {
        this.transparenz = transparenz;
    }

    public void setzeSichtbar(boolean sichtbar) {
        this.sichtbar = sichtbar;
    }

    void zeichne(Graphics2D g) {
        if (!sichtbar) {
            return;
        }
        double p = SPIEL.PIXEL_PRO_EINHEIT;
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1 - transparenz)));
        g.setColor(farbe);
        g.fill(new Rectangle2D.Double(spiel.zuPixelX(mx) - breite * p / 2, spiel.zuPixelY(my) - hoehe * p / 2,
                breite * p, hoehe * p));
    }
}
