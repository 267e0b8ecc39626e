/*
 * Opens the window and turns Swing key, mouse and timer events into calls of the three empty
 * handlers that a game overrides; it also keeps the held keys and the last pointer position for
 * the game to read. Constructing it sets aktuelles, which every FIGUR, RECHTECK and TEXT made
 * later reads to join this game's lists and use its pixel mapping. The 16-millisecond timer passes
 * the seconds measured since the previous tick to the frame handler and then repaints.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Stand-in for the SPIEL class of the Engine Alpha teaching engine, which no registry serves;
 * written from how this game calls it. A Swing window of breite x hoehe pixels that draws every
 * FIGUR, RECHTECK and TEXT. The world has units of 30 pixels, its origin at the window's centre
 * and y pointing up. The frame loop, the key and mouse events and the drawing all run on Swing's
 * event thread, so they never run at the same moment.
 */
public class SPIEL {
    static final double PIXEL_PRO_EINHEIT = 30;

    /** The game that figures, texts and rectangles made from now on belong to. */
    static SPIEL aktuelles;

    final List<FIGUR> figuren = new CopyOnWriteArrayList<>();
    final List<RECHTECK> rechtecke = new CopyOnWriteArrayList<>();
    final List<TEXT> texte = new CopyOnWriteArrayList<>();

    final JPanel flaeche;
    private final Set<Integer> gedrueckteTasten = new HashSet<>();
    private final Random zufall = new Random();
    private double mausX;
    private double mausY;
    private long letztesBild = System.nanoTime();

    /** The third argument is accepted and has no effect here. */
    public SPIEL(int breite, int hoehe, boolean option) {
        aktuelles = this;
        flaeche = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                zeichne((Graphics2D) g);
            }
        };
        flaeche.setPreferredSize(new Dimension(breite, hoehe));
        flaeche.setBackground(Color.BLACK);
        flaeche.setFocusable(true);
        flaeche.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                gedrueckteTasten.add(e.getKeyCode());
                tasteReagieren(e.getKeyCode());
            }

            @Override
            public void keyReleased(KeyEvent e) {
                gedrueckteTasten.remove(e.getKeyCode());
            }
        });
        MouseAdapter maus = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                mausX = zuEinheitX(e.getX());
                mausY = zuEinheitY(e.getY());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseMoved(e);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                mouseMoved(e);
                if (e.getButton() == MouseEvent.BUTTON1) {
                    klickReagieren(mausX, mausY);
                }
            }
        };
        flaeche.addMouseListener(maus);
        flaeche.addMouseMotionListener(maus);

        Timer bildschleife = new Timer(16, e -> {
            long jetzt = System.nanoTime();
            double sekunden = (jetzt - letztesBild) / 1e9;
            letztesBild = jetzt;
            bildAktualisierungReagieren(sekunden);
            flaeche.repaint();
        });
        JFrame fenster = new JFrame();
        fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fenster.setResizable(false);
        fenster.add(flaeche);
        fenster.pack();
        fenster.setLocationRelativeTo(null);
        fenster.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                bildschleife.stop();
            }
        });
        fenster.setVisible(true);
        flaeche.requestFocusInWindow();
        bildschleife.start();
    }

    public void bildAktualisierungReagieren(double sekunden) {
    }

    public void tasteReagieren(int taste) {
    }

    public void klickReagieren(double x, double y) {
    }

    public boolean istTasteGedrueckt(int taste) {
        return gedrueckteTasten.contains(taste);
    }

    public double nenneMausPositionX() {
        return mausX;
    }

    public double nenneMausPositionY() {
        return mausY;
    }

    public int zufallsGanzzahlVonBis(int von, int bis) {
        return von + zufall.nextInt(bis - von + 1);
    }

    double zuEinheitX(int pixelX) {
        return (pixelX - flaeche.getWidth() / 2.0) / PIXEL_PRO_EINHEIT;
    }

    double zuEinheitY(int pixelY) {
        return (flaeche.getHeight() / 2.0 - pixelY) / PIXEL_PRO_EINHEIT;
    }

    double zuPixelX(double x) {
        return flaeche.getWidth() / 2.0 + x * PIXEL_PRO_EINHEIT;
    }

    double zuPixelY(double y) {
        return flaeche.getHeight() / 2.0 - y * PIXEL_PRO_EINHEIT;
    }

    /** The German colour names the game uses. */
    static Color farbe(String name) {
        switch (name) {
            case "rot": return Color.RED;
            case "grün": return Color.GREEN;
            case "schwarz": return Color.BLACK;
            default: throw new IllegalArgumentException("unbekannte Farbe: " + name);
        }
    }

    /** Figures by layer (higher on top, equal ones in the order made), then rectangles, then texts. */
    private void zeichne(Graphics2D g) {
        g.setColor(flaeche.getBackground());
        g.fillRect(0, 0, flaeche.getWidth(), flaeche.getHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        List<FIGUR> nachEbene = new ArrayList<>(figuren);
        nachEbene.sort(Comparator.comparingInt(f -> f.ebene));
        for (FIGUR figur : nachEbene) {
            figur.zeichne((Graphics2D) g.create());
        }
        for (RECHTECK rechteck : rechtecke) {
            rechteck.zeichne((Graphics2D) g.create());
        }
        for (TEXT text : texte) {
            text.zeichne((Graphics2D) g.create());
        }
    }
}
