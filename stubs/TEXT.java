/*
 * Draws one string centred on a world point, in a font scaled from a 100-point base to a line
 * height of groesse times 30 pixels, measured on the panel of the current SPIEL.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Stand-in for the TEXT class of the Engine Alpha teaching engine, which no registry serves;
 * written from how this game calls it. One line of text, groesse world units high, white unless a
 * colour is set, centred on a point in world units.
 */
public class TEXT {
    private final SPIEL spiel = SPIEL.aktuelles;
    private double mx;
    private double my;
    private final Font schrift;
    String inhalt;
    Color farbe = Color.WHITE;
    boolean sichtbar = true;

    /** inhalt is a number or a string. */
    public TEXT(double x, double y, double groesse, Object inhalt) {
        Font grund = new Font(Font.SANS_SERIF, Font.PLAIN, 100);
        // scaled so that ascent and descent together are groesse units
        int hoehe = spiel.flaeche.getFontMetrics(grund).getHeight();
        schrift = grund.deriveFont((float) (100 * groesse * SPIEL.PIXEL_PRO_EINHEIT / hoehe));
        setzeInhalt(inhalt);
        setzeMittelpunkt(x, y);
        spiel.texte.add(this);
    }

    /** inhalt is a number or a string. */
    public void setzeInhalt(Object inhalt) {
        this.inhalt = String.valueOf(inhalt);
    }

    public void setzeFarbe(String farbe) {
        this.farbe = SPIEL.farbe(farbe);
    }

    public void setzeMittelpunkt(double x, double y) {
        mx = x;
        my = y;
    }

    public void setzeSichtbar(boolean sichtbar) {
        this.sichtbar = sichtbar;
    }

    void zeichne(Graphics2D g) {
        if (!sichtbar) {
            return;
        }
        g.setFont(schrift);
        FontMetrics m = g.getFontMetrics();
        g.setColor(farbe);
        g.drawString(inhalt, (float) (spiel.zuPixelX(mx) - m.stringWidth(inhalt) / 2.0),
                (float) (spiel.zuPixelY(my) + (m.getAscent() - m.getDescent()) / 2.0));
    }
}
