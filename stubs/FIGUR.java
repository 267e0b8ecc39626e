/*
 * Draws a classpath image for the SPIEL current at construction and joins that game's list.
 * setzeZustand swaps in an image stored under a name, zeichne maps the centre to pixels and turns,
 * scales and fades the image around it, and beruehrt compares the centres against half the summed
 * image sizes.
 */
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Stand-in for the FIGUR class of the Engine Alpha teaching engine, which no registry serves;
 * written from how this game calls it. An image from the classpath (PNG, or a GIF that animates),
 * one image pixel to one screen pixel at scale 1, with named states, a centre in world units, a
 * scale, a turn, a transparency and a layer.
 */
public class FIGUR {
    private final SPIEL spiel = SPIEL.aktuelles;
    private final Map<String, Image> zustaende = new HashMap<>();
    private Image bild;
    private double mx;
    private double my;
    private double faktor = 1;
    double drehwinkel;
    private double transparenz;
    private boolean sichtbar = true;
    int ebene;

    public FIGUR(String bildpfad) {
        bild = lade(bildpfad);
        spiel.figuren.add(this);
    }

    private static Image lade(String pfad) {
        return new ImageIcon(FIGUR.class.getClassLoader().getResource(pfad)).getImage();
    }

    public void fuegeZustandVonEinzelbildernHinzu(String name, String bildpfad) {
        zustaende.put(name, lade(bildpfad));
    }

    public void fuegeZustandVonGifHinzu(String name, String gifpfad) {
        zustaende.put(name, lade(gifpfad));
    }

    public void setzeZustand(String name) {
        bild = zustaende.get(name);
    }

    public void setzeMittelpunkt(double x, double y) {
        mx = x;
        my = y;
    }

    public double nenneMx() {
        return mx;
    }

    public double nenneMy() {
        return my;
    }

    public void verschiebenUm(double dx, double dy) {
        setzeMittelpunkt(mx + dx, my + dy);
    }

    public void skaliere(double faktor) {
        this.faktor *= faktor;
    }

    /** Degrees, counter-clockwise. */
    public void setzeDrehwinkel(double grad) {
        drehwinkel = grad;
    }

    public void setzeSichtbar(boolean sichtbar) {
        this.sichtbar = sichtbar;
    }

    public boolean istSichtbar() {
        return sichtbar;
    }

    /** From 0 (opaque) to 1 (invisible). */
    public void setzeTransparenz(double transparenz) {
        this.transparenz = transparenz;
    }

    public void setzeEbene(int ebene) {
        this.ebene = ebene;
    }

    /** True while the two figures' unturned rectangles overlap. */
    public boolean beruehrt(FIGUR andere) {
        return Math.abs(mx - andere.mx) < (breite() + andere.breite()) / 2
                && Math.abs(my - andere.my) < (hoehe() + andere.hoehe()) / 2;
    }

    double breite() {
        return bild.getWidth(null) * faktor / SPIEL.PIXEL_PRO_EINHEIT;
    }

    double hoehe() {
        return bild.getHeight(null) * faktor / SPIEL.PIXEL_PRO_EINHEIT;
    }

    void zeichne(Graphics2D g) {
        if (!sichtbar) {
            return;
        }
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1 - transparenz)));
        g.translate(spiel.zuPixelX(mx), spiel.zuPixelY(my));
        g.rotate(-Math.toRadians(drehwinkel));
        g.scale(faktor, faktor);
        g.drawImage(bild, -bild.getWidth(null) / 2, -bild.getHeight(null) / 2, spiel.flaeche);
    }
}
