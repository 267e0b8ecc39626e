/*
 * Drives a Painthunt game through its frame, key and click handlers and checks the positions,
 * colours, counters and texts that result. Every test builds its game with game(), which first
 * resets the static values that games share, and runs its body inside onEdt. frames() calls the
 * frame handler with a fixed number of seconds, and key() and mouse() dispatch AWT events to the
 * game's panel so that SPIEL's listeners update the held keys and the pointer. After each test,
 * closeWindows disposes every window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Each test runs as one block on Swing's event thread, so the window's own frame loop cannot
 * run in between; frames, keys and clicks are given by the test.
 */
public class PainthuntTest {
    private static final double EPS = 1e-9;

    /**
     * Lets a test body throw checked exceptions; onEdt wraps them, since a Runnable cannot throw
     * them.
     */
    private interface Block {
        void run() throws Exception;
    }

    @Test
    public void difficultySetsItsFourValues() throws Throwable {
        onEdt(() -> {
            assertDifficulty(game("leicht"), 12, 0, 10000000, 0);
            assertDifficulty(game("schwer"), 4, 0.01, 0.20, 0.0005);
            assertDifficulty(game("mittel"), 10, 0.005, 0.15, 0.005 / 30);
            // The test expects the name "sehr schwer" and the no-argument constructor to give the
            // same four values as "mittel".
            assertDifficulty(game("sehr schwer"), 10, 0.005, 0.15, 0.005 / 30);
            Painthunt g = new Painthunt();
            assertDifficulty(g, 10, 0.005, 0.15, 0.005 / 30);
            assertEquals("Schwierigketsgrad: mittel", g.enddifficultyText.inhalt);
        });
    }

    @Test
    public void wasdAndArrowsMoveAtOneSpeedAndWrapAtTheBorder() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            Player p = g.player;
            // A held W is expected to move the player by the whole Player.speed of 0.15 in one
            // 0.016-second frame.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_W);
            g.bildAktualisierungReagieren(0.016);
            assertPosition(p, 0, 0.15);
            key(g, KeyEvent.KEY_RELEASED, KeyEvent.VK_W);
            // RIGHT is held together with S, and the test expects the diagonal step to keep the
            // length 0.15, which is 0.15 / √2 ≈ 0.106 on each axis.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_S);
            g.bildAktualisierungReagieren(0.016);
            double d = 0.15 / Math.sqrt(2);
            assertPosition(p, d, 0.15 - d);
            key(g, KeyEvent.KEY_RELEASED, KeyEvent.VK_S);
            // With RIGHT still held, A pushes the other way, and the test expects no movement at
            // all.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
            g.bildAktualisierungReagieren(0.016);
            assertPosition(p, d, 0.15 - d);
            key(g, KeyEvent.KEY_RELEASED, KeyEvent.VK_A);
            // RIGHT is still held, so this frame moves the player from 22.9 to 23.05, past 23, and
            // the test expects it placed at exactly -23 rather than -22.95.
            p.setzeMittelpunkt(22.9, 1);
            g.bildAktualisierungReagieren(0.016);
            assertPosition(p, -23, 1);
        });
    }

    @Test
    public void aClickFiresAtThePointerAndBulletsAreARing() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            mouse(g, MouseEvent.MOUSE_MOVED, -3, 4);
            g.bildAktualisierungReagieren(0.016);
            // The pointer lies at (-3, 4) from the player at the origin, so the expected turn is
            // atan2(4, -3) ≈ 126.87 degrees, counted counter-clockwise as FIGUR counts it.
            assertEquals(Math.toDegrees(Math.atan2(4, -3)), g.player.drehwinkel, EPS);
            mouse(g, MouseEvent.MOUSE_PRESSED, -3, 4);
            Bullet b = g.bullets[0];
            assertTrue(b.istSichtbar());
            assertEquals(Color.RED, b.color);
            g.bildAktualisierungReagieren(0.016);
            // The unit direction to (-3, 4) is (-0.6, 0.8), so a step of 0.6 units per frame puts
            // the bullet at (-0.36, 0.48).
            assertPosition(b, -0.36, 0.48);
            // These are frames 2 to 22; the bullet is expected to be shown after 22 frames and
            // hidden after the 23rd.
            for (int i = 1; i < 22; i++) {
                g.bildAktualisierungReagieren(0.016);
            }
            assertTrue(b.istSichtbar());
            g.bildAktualisierungReagieren(0.016);
            assertFalse(b.istSichtbar());
            // The first shot moved the index to 1, and these nineteen use slots 1 to 19 and bring
            // it back to 0, so the bullets form a ring of 20.
            for (int i = 1; i < 20; i++) {
                mouse(g, MouseEvent.MOUSE_PRESSED, -3, 4);
            }
            assertEquals(0, Bullet.bulletIndex);
            assertTrue(g.bullets[19].istSichtbar());
        });
    }

    @Test
    public void aPaintSpotRecoloursThePlayerAndItsNextBullet() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            // A frame spent at (6, -6) is expected to turn the player green, and the next shot is
            // expected to be green as well.
            g.player.setzeMittelpunkt(6, -6);
            g.bildAktualisierungReagieren(0.016);
            assertEquals(Color.GREEN, g.player.color);
            mouse(g, MouseEvent.MOUSE_PRESSED, 0, 0);
            assertEquals(Color.GREEN, g.bullets[0].color);
        });
    }

    @Test
    public void spidersChaseThePlayerAndSpeedUpUntilTheLimit() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            Enemy e = g.enemies.get(0);
            // At (6, 8) the spider is 10 units from the player at the origin, so its unit
            // direction toward the player is (-0.6, -0.8).
            e.setzeMittelpunkt(6, 8);
            g.bildAktualisierungReagieren(0.5);
            // The speed rises first, by the mittel increase of 0.005 / 30 per second times 0.5
            // seconds, and the step is expected to use the raised speed.
            double speed = 0.05 + 0.5 * 0.005 / 30;
            assertEquals(speed, Enemy.speed, EPS);
            assertPosition(e, 6 - 0.6 * speed, 8 - 0.8 * speed);
            // 0.16 is above the mittel limit of 0.15; neither a frame nor the freeze raise is
            // expected to change it, and it is not cut back to the limit.
            Enemy.speed = 0.16;
            g.bildAktualisierungReagieren(0.5);
            assertEquals(0.16, Enemy.speed, EPS);
            Enemy.increaseFreezeEnemySpeeds();
            assertEquals(0.16, Enemy.speed, EPS);
        });
    }

    @Test
    public void onlyABulletOfTheSpidersColourKillsIt() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("schwer");
            Enemy blue = g.enemies.get(0);
            Enemy red = g.enemies.get(1);
            blue.setColor(Color.BLUE);
            blue.setzeMittelpunkt(3, 0);
            red.setColor(Color.RED);
            red.setzeMittelpunkt(0, 3);
            g.player.score = 3;
            // Both shots take the player's colour, red in a new game as the click test shows, so
            // only the red spider matches.
            mouse(g, MouseEvent.MOUSE_PRESSED, 3, 0);
            mouse(g, MouseEvent.MOUSE_PRESSED, 0, 3);
            // Five frames of 0.6 units carry each bullet 3 units, enough to reach spiders that
            // start 3 units out and walk toward the player.
            frames(g, 5);
            assertEquals(4, g.player.score);
            assertTrue(distanceToPlayer(g, blue) < 3);
            // The killed spider is expected back at about spawnProofRadius from the player; the 1
            // leaves room for the steps it walks in the remaining frames.
            assertTrue(distanceToPlayer(g, red) > Player.spawnProofRadius - 1);
            assertEquals(4, g.enemies.size());
        });
    }

    @Test
    public void twoKillsWithOneBulletLeaveAHeartWorthOneHp() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            for (int i = 0; i < 2; i++) {
                g.enemies.get(i).setColor(Color.RED);
                g.enemies.get(i).setzeMittelpunkt(3 + 3 * i, 0);
            }
            mouse(g, MouseEvent.MOUSE_PRESSED, 3, 0);
            // Twelve frames would carry the bullet 7.2 units, past both spiders; it is expected to
            // be hidden already, although a bullet that hits nothing lasts 22 frames.
            frames(g, 12);
            assertEquals(2, g.player.score);
            assertEquals(1, g.hearts.size());
            assertFalse(g.bullets[0].istSichtbar());
            Heart heart = g.hearts.get(0);
            g.player.setColor(Color.BLUE);
            // The spiders died on the positive x axis, so aiming at the heart's x cut to a whole
            // unit still sends the shot through the heart.
            mouse(g, MouseEvent.MOUSE_PRESSED, (int) heart.nenneMx(), 0);
            frames(g, 12);
            // A blue bullet leaves the 10 HP of a new game unchanged; the red one below adds 1 and
            // hides the heart.
            assertEquals(10, g.player.HP);
            g.player.setColor(Color.RED);
            mouse(g, MouseEvent.MOUSE_PRESSED, (int) heart.nenneMx(), 0);
            frames(g, 12);
            assertEquals(11, g.player.HP);
            assertFalse(heart.istSichtbar());
        });
    }

    @Test
    public void aSpiderCostsOneHpAndAtZeroTheGameIsOver() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("schwer");
            Enemy e = g.enemies.get(0);
            // At 1.5 units the spider touches the player; the test expects 1 HP lost and the
            // spider moved back out to respawn distance.
            e.setzeMittelpunkt(1.5, 0);
            g.bildAktualisierungReagieren(0.016);
            assertEquals(9, g.player.HP);
            assertTrue(distanceToPlayer(g, e) > Player.spawnProofRadius - 1);
            g.player.HP = 1;
            g.player.score = 7;
            e.setzeMittelpunkt(1.5, 0);
            g.bildAktualisierungReagieren(0.016);
            assertTrue(g.isGameOver);
            assertEquals("GAME OVER", g.menuText.inhalt);
            assertTrue(g.menuText.sichtbar && g.endscoreText.sichtbar && g.enddifficultyText.sichtbar);
            assertEquals("Score: 7", g.endscoreText.inhalt);
            assertEquals("Schwierigketsgrad: schwer", g.enddifficultyText.inhalt);
            // Once the game is over, neither a held D nor a frame may move the player or raise the
            // spider speed.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_D);
            double speed = Enemy.speed;
            g.bildAktualisierungReagieren(0.016);
            assertPosition(g.player, 0, 0);
            assertEquals(speed, Enemy.speed, 0);
        });
    }

    @Test
    public void milestonesUnlockAbilitiesAndTurnTheirTextGreen() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            assertEquals(java.awt.Color.WHITE, g.level1Text.farbe);
            // Each score is set one below a milestone (10, 50, 100, 200), so one incrementScore
            // call crosses it.
            g.player.score = 9;
            g.incrementScore();
            assertEquals(0.8, g.bullets[0].breite(), EPS);
            g.player.score = 49;
            g.incrementScore();
            // 0.225 is 1.5 times the 0.15 that game() sets.
            assertEquals(0.225, Player.speed, EPS);
            g.player.score = 99;
            g.incrementScore();
            // After the 100 milestone, a frame is expected to fire bullet 0 without any click,
            // which moves the ring index to 1.
            g.bildAktualisierungReagieren(0.016);
            assertTrue(g.bullets[0].istSichtbar());
            assertEquals(1, Bullet.bulletIndex);
            g.player.score = 199;
            g.incrementScore();
            assertTrue(g.player.isFreezeGrenadeUnlocked);
            for (TEXT t : new TEXT[] {g.level1Text, g.level2Text, g.level3Text, g.level4Text}) {
                assertEquals(java.awt.Color.GREEN, t.farbe);
            }
        });
    }

    @Test
    public void freezeHoldsSpidersThenCoolsDownAndSpeedsThemUp() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            Enemy e = g.enemies.get(0);
            // Before the unlock, G is expected to leave freezeTimer at 0.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_G);
            assertEquals(0, g.freezeTimer, 0);
            g.player.isFreezeGrenadeUnlocked = true;
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_G);
            e.setzeMittelpunkt(10, 0);
            frames(g, 2, 1.0);
            assertPosition(e, 10, 0);
            double speed = Enemy.speed;
            // The third second is expected to end the freeze and to raise the speed by one second
            // of the mittel increase (0.005 / 30) plus the one-time freeze increase of 0.005.
            g.bildAktualisierungReagieren(1.0);
            assertEquals(speed + 0.005 / 30 + 0.005, Enemy.speed, EPS);
            g.bildAktualisierungReagieren(1.0);
            assertTrue(e.nenneMx() < 10);
            frames(g, 2, 1.0);
            // Six seconds after the throw G is refused; after the seventh it works again and sets
            // the timer to 3.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_G);
            assertEquals(0, g.freezeTimer, 0);
            g.bildAktualisierungReagieren(1.0);
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_G);
            assertEquals(3, g.freezeTimer, 0);
        });
    }

    @Test
    public void mPausesAndResumes() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            // M is expected to show the blocker and PAUSED, and a frame during the pause must not
            // move the player although D is held.
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_M);
            assertTrue(g.menuBlocker.sichtbar && g.menuText.sichtbar);
            assertEquals("PAUSED", g.menuText.inhalt);
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_D);
            g.bildAktualisierungReagieren(0.016);
            assertPosition(g.player, 0, 0);
            key(g, KeyEvent.KEY_PRESSED, KeyEvent.VK_M);
            assertFalse(g.menuBlocker.sichtbar || g.menuText.sichtbar);
            g.bildAktualisierungReagieren(0.016);
            // D is still in SPIEL's held set, so the first frame after resuming moves the player
            // 0.15 to the right.
            assertPosition(g.player, 0.15, 0);
        });
    }

    @Test
    public void theHudShowsFpsScoreAndHp() throws Throwable {
        onEdt(() -> {
            Painthunt g = game("mittel");
            g.player.score = 12;
            g.player.HP = 7;
            // texte holds the game's texts in the order they were made; a frame of 0.016 seconds
            // gives 1 / 0.016 = 62.5 frames per second.
            g.bildAktualisierungReagieren(0.016);
            assertEquals("62.5", g.texte.get(0).inhalt);
            assertEquals("12", g.texte.get(1).inhalt);
            assertEquals("7", g.HPText.inhalt);
        });
    }

    @After
    public void closeWindows() throws Throwable {
        onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
    }

    /**
     * These values are static, so a new game would otherwise start with what an earlier test left,
     * such as the speeds raised in the milestone and freeze tests.
     */
    private static Painthunt game(String difficulty) {
        Enemy.speed = 0.05;
        Player.speed = 0.15;
        Bullet.bulletIndex = 0;
        return new Painthunt(difficulty);
    }

    private static void onEdt(Block block) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    block.run();
                } catch (Exception e) {
                    // Wraps checked exceptions in a RuntimeException; errors such as a failed
                    // assertion pass through as they are.
                    throw new RuntimeException(e);
                }
            });
        } catch (InvocationTargetException e) {
            // invokeAndWait wraps whatever the block threw, so the cause is thrown again to reach
            // JUnit as itself.
            throw e.getCause();
        }
    }

    private static void frames(Painthunt g, int n) {
        frames(g, n, 0.016);
    }

    private static void frames(Painthunt g, int n, double seconds) {
        for (int i = 0; i < n; i++) {
            g.bildAktualisierungReagieren(seconds);
        }
    }

    private static void key(Painthunt g, int id, int code) {
        // SPIEL adds a pressed key code to its held set and calls tasteReagieren, and removes the
        // code on release, so a key stays held until the test releases it.
        g.flaeche.dispatchEvent(new KeyEvent(g.flaeche, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** x and y in world units. */
    private static void mouse(Painthunt g, int id, int x, int y) {
        // SPIEL subtracts half the panel size and divides by 30, so 600 + 30x and 400 - 30y map
        // back to (x, y) only while the panel is 1200 by 800 pixels; a press also moves the
        // pointer before klickReagieren runs.
        g.flaeche.dispatchEvent(new MouseEvent(g.flaeche, id, 0, InputEvent.BUTTON1_DOWN_MASK,
                600 + 30 * x, 400 - 30 * y, 1, false, MouseEvent.BUTTON1));
    }

    private static void assertDifficulty(Painthunt g, int spawnRate, double freezeIncrease, double limit,
            double increase) {
        assertEquals(spawnRate, g.enemySpawnRate);
        assertEquals(freezeIncrease, g.enemyFreezeSpeedIncrease, EPS);
        assertEquals(limit, g.enemySpeedLimit, EPS);
        assertEquals(increase, g.enemySpeedIncrease, EPS);
    }

    private static void assertPosition(FIGUR f, double x, double y) {
        assertEquals(x, f.nenneMx(), EPS);
        assertEquals(y, f.nenneMy(), EPS);
    }

    private static double distanceToPlayer(Painthunt g, FIGUR f) {
        return Math.hypot(f.nenneMx() - g.player.nenneMx(), f.nenneMy() - g.player.nenneMy());
    }
}
