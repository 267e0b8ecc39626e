/*
 * Runs the game: it shows the instructions, asks for a difficulty and builds one game, whose
 * constructor publishes itself as the static instance that every other class reads. The
 * constructor derives the difficulty tuning, then creates the background, player, hearts list,
 * four paintspots, a pool of 20 bullets, three enemies and the HUD texts; isInited keeps the frame
 * callback idle until all of them exist. Each frame it moves and turns the player, resolves
 * collisions, updates bullets and enemies, raises enemy speed and runs the freeze and cooldown
 * timers. Key and click callbacks handle shooting, pausing and freezing.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class Painthunt extends SPIEL {
    public static final int windowWidth = 1200;
    public static final int windowHeight = 800;
    /**
     * Read by every game object, often in its constructor, so it must be set before any of them is
     * built.
     */
    public static Painthunt instance;

/**
 * Kills per extra enemy; Enemy.die spawns one when score % enemySpawnRate == 0.
 */
public int enemySpawnRate;
public double enemyFreezeSpeedIncrease;
public double enemySpeedLimit;
/**
 * Speed added per second of frame time: on medium 0.005 / 30 ≈ 0.000167, so going from 0.05 to the
 * 0.15 limit takes about 600 s; on hard 0.0005 reaches 0.20 in about 300 s.
 */
public double enemySpeedIncrease;
    private Background background;
    public Player player;

    private TEXT fpsText;
    private TEXT scoreText;
    public TEXT level1Text;
    public TEXT level2Text;
    public TEXT level3Text;
    public TEXT level4Text;
    public TEXT HPText;
    public RECHTECK menuBlocker;
    public TEXT menuText;

    public TEXT endscoreText;
    public TEXT enddifficultyText;

    public final double freezeTime;
    public double freezeTimer;
    public final double FreezeGrenadeCooldown;
    public double FreezeGrenadeCooldownTimer;

    public Bullet[] bullets;
    private ArrayList<Paintspot> paintspots;
    public ArrayList<Enemy> enemies;
    public ArrayList<Heart> hearts;

    /**
     * Stays false until the constructor's last step, so the frame callback does nothing while
     * fields are still null.
     */
    private boolean isInited = false;
    private boolean isPaused = false;
    public boolean isGameOver = false;

    public static void main(String[] args) {
        //Ausgabe von Spielanleitung
        String instructions = "Ziel des Spiels: Spinnen mit der richtigen Farbe abschießen und den Highscore knacken!" +
                "\n\n" +
                "Es gibt drei Schwierigkeitsstufen: leicht, mittel, schwer" +
                "\n" +
                "        leicht: weniger Gegener spawnen" +
                "\n" +
                "        mittel: normale Gegner spawns, leichte Geschwindigkeitserhöhung pro Minute" +
                "\n" +
                "        schwer: viele Gegener spawns, starke Geschwindigkeitserhöhung pro Minute" +
                "\n\n" +
                "Features: Bei zwei Kills mit einer Kugel spawnt ein Herz" +
                "\n" +
                "        Beim Austreten aus dem Fenster erscheint man auf der anderen Seite wieder" +
                "\n" +
                "        Bei jedem zehnten Kill spawnt ein zusätzlicher Gegner" +
                "\n" +
                "        Bei Scoremeilensteinen werden zusätzliche Fähigkeiten freigeschaltet" +
                "\n" +
                "        Nach einem Freeze werden die Gegener schneller (nur bei mittel und schwer)" +
                "\n\n Steuerung: " +
                "\n" +
                "        Movement: WASD " +
                "\n" +
                "        Schießen: Linke Maustaste " +
                "\n" +
                "        Freeze: G " +
                "\n" +
                "        Pausieren: M " +
                "\n\n" +
                "Spielentwickler: Max Beispiel, Erika Muster";
        // The dialog blocks, so the difficulty question and the game come only after it is closed.
        JOptionPane.showMessageDialog(null,instructions);

        //Abfragen des Schwierigkeitsgrades
        String[] difficulties = {"Leicht", "Mittel", "Schwer"};
        int ret = JOptionPane.showOptionDialog(null, "Wähle deinen Schwierigkeitsgrad", "Painthunt",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, difficulties, difficulties[0]);
        // Closing the dialog exits with status 1; indices 0 to 2 follow the order of the
        // difficulties array.
        if (ret == JOptionPane.CLOSED_OPTION) {
            System.exit(1);
        } else if (ret == 0) {
            new Painthunt("leicht");
        } else if (ret == 1) {
            new Painthunt("mittel");
        } else if (ret == 2) {
            new Painthunt("schwer");
        }
    }

    public Painthunt(){
        // The empty string is turned into medium by the level check below.
        this("");
    }

    public Painthunt(String schwierigkeitsStufe){
        super(windowWidth,windowHeight,true);
        // Must come before any game object is created, since those read Painthunt.instance.
        instance = this;

        //Setzen der diziden Werte in Abhängigkeit der gewählten Schwierigkeitsstufe
        if(!schwierigkeitsStufe.equals("leicht") && !schwierigkeitsStufe.equals("schwer")){
            // Any value other than leicht or schwer, empty included, becomes mittel, so the
            // ternaries below always pick one of three tunings.
            schwierigkeitsStufe = "mittel";
        }
        enemySpawnRate = (schwierigkeitsStufe.equals("leicht") ? 12 : (schwierigkeitsStufe.equals("schwer") ? 4 : 10));
        enemyFreezeSpeedIncrease = (schwierigkeitsStufe.equals("leicht") ? 0 : (schwierigkeitsStufe.equals("schwer") ? 0.01 : 0.005));
        // Easy has a huge limit, but its two increases are 0, so enemy speed stays at 0.05.
        enemySpeedLimit = (schwierigkeitsStufe.equals("leicht") ? 10000000 : (schwierigkeitsStufe.equals("schwer") ? 0.20 : 0.15));
        enemySpeedIncrease = (schwierigkeitsStufe.equals("leicht") ? 0 : (schwierigkeitsStufe.equals("schwer") ? 0.0005 : 0.005 / 30));


        //Spawnen der Objekte
        background = new Background("Textures/background/background.png",980);
        // The player must exist before enemies and hearts, whose random spawn measures the
        // distance to it.
        player = new Player(0,0);

        //Spawnen von Heart
        hearts = new ArrayList<Heart>();

        //Spawnen von Paintspots
        paintspots = new ArrayList<Paintspot>();
        // One spot per color on the four diagonals; touching one recolors the player and so its
        // bullets.
        paintspots.add(new Paintspot(6,6, Color.BLUE));
        paintspots.add(new Paintspot(-6,6, Color.RED));
        paintspots.add(new Paintspot(6,-6, Color.GREEN));
        paintspots.add(new Paintspot(-6,-6, Color.YELLOW));

        //Spawnen von Bullets
        bullets = new Bullet[20];
        for(int i = 0; i<bullets.length; i++){
            bullets[i] = new Bullet();
        }

        //Spawnen von Enemies
        enemies = new ArrayList<Enemy>();
        // Three starting enemies; more appear only through kills.
        for(int i = 0; i<3; i++){
            Enemy.CreateEnemy();
        }

        //Spawnen von Texten
        //Statische Texte
        fpsText = new TEXT(-19,12,2,0);
        scoreText = new TEXT(-19,10,2,0);
        level1Text = new TEXT(14,13,1,0);
        level1Text.setzeInhalt("10 Biggerbullets");
        level2Text = new TEXT(14,12,1,0);
        level2Text.setzeInhalt("50 Speedboost");
        level3Text = new TEXT(14,11,1,0);
        level3Text.setzeInhalt("100 Full-Auto");
        level4Text = new TEXT(14,10,1,0);
        level4Text.setzeInhalt("200 Freeze");
        HPText = new TEXT(-19,-12,2,0);
        HPText.setzeFarbe("rot");

        //Obstruct
        menuBlocker = new RECHTECK(windowWidth,windowHeight);
        menuBlocker.setzeMittelpunkt(0,0);
        menuBlocker.setzeFarbe("schwarz");
        menuBlocker.setzeTransparenz(0.2);
        menuBlocker.setzeSichtbar(false);
        // Shared by the pause and game over screens; Player.hit replaces its text with GAME OVER.
        menuText = new TEXT(0,0,5,"PAUSED");
        menuText.setzeSichtbar(false);

        //Text, der nach Spielende angezeigt wird
        endscoreText = new TEXT(0,0,3,0);
        endscoreText.setzeSichtbar(false);
        enddifficultyText = new TEXT(0,0,2,"Schwierigketsgrad: " + schwierigkeitsStufe);
        enddifficultyText.setzeSichtbar(false);

        //Freeze
        freezeTime = 3;                                      //setzt Zeit des Freeze-Effekts
        freezeTimer = 0;                                     //setzt Freeze-Effekt Zeit-Timer
        FreezeGrenadeCooldown = 5;
        FreezeGrenadeCooldownTimer = 0;

        // Only from here on does the frame callback run game logic.
        isInited = true;
    }

    @Override
    public void bildAktualisierungReagieren(double sekunden) {
        // Any one guard skips the whole frame, so pausing also halts timers, speed growth and the
        // HUD.
        if(!isInited){return;}
        if(isPaused){return;}
        if(isGameOver){return;}

        player.checkMovement();
        player.checkRotation();

        player.checkEnemyCollision();

        // Full auto fires one bullet every frame without clicking, so the 20-slot pool recycles
        // after 20 frames.
        if(player.isFullAutoUnlocked){
            player.shoot();
        }

        for(Paintspot paint : paintspots){
            paint.checkPlayerCollision();
        }

        // Only visible bullets are live; hidden ones are free pool slots.
        for(Bullet bullet : bullets){
            if(bullet.istSichtbar()){
                bullet.update();
            }
        }

        // The check comes before adding, so speed can pass the limit by one frame's step.
        if(Enemy.speed < enemySpeedLimit){
            Enemy.speed += enemySpeedIncrease * sekunden;
        }

        // Runs backwards because a kill may append an enemy; starting from the old last index
        // means the new one is first handled next frame.
        for(int i = enemies.size() - 1; i>=0 ; i--){
            enemies.get(i).checkGettingShot();
            // During a freeze enemies neither move nor turn, but they can still be shot.
            if(freezeTimer <= 0){
                enemies.get(i).update();
            }
        }

        for(Heart heart : hearts){
            // Hidden hearts stay in the list, so the visibility check stops the same heart from
            // being collected twice.
            if(heart.isGettingShot() && heart.istSichtbar()){
                player.HP++;
                heart.setzeSichtbar(false);
            }
        }

        //Freeze Logik
        if(freezeTimer > 0){
            freezeTimer -= sekunden;
            // Clamping to 0 makes this branch run once per freeze, so the cooldown and the speed
            // rise start only once.
            if(freezeTimer <= 0){
                freezeTimer = 0;
                FreezeGrenadeCooldownTimer = FreezeGrenadeCooldown;                     //wenn Zeit des Freeze-Effekts abgelaufen, Cooldown wird gestartt
                Enemy.increaseFreezeEnemySpeeds();
            }
        }

        if(FreezeGrenadeCooldownTimer > 0){
            FreezeGrenadeCooldownTimer -= sekunden;
            if(FreezeGrenadeCooldownTimer <= 0){
                FreezeGrenadeCooldownTimer = 0;
            }
        }

        // Rounds to one decimal, e.g. sekunden 0.016 gives round(625.0) / 10 = 62.5.
        double fps = Math.round(10.0 / sekunden) / 10.0;
        fpsText.setzeInhalt("" + fps);
        scoreText.setzeInhalt("" + player.score);
        HPText.setzeInhalt("" + player.HP);
    }

    @Override
    public void klickReagieren(double x, double y) {
        // The click position is ignored; shoot reads the current mouse position for its angle.
        player.shoot();
    }

    @Override
    public void tasteReagieren(int taste) {
        if(taste ==  KeyEvent.VK_M){
            togglePause();
        }

        // G does nothing until the freeze is unlocked at score 200.
        if(player.isFreezeGrenadeUnlocked && taste ==  KeyEvent.VK_G){
            freeze();
        }
    }

    private void togglePause(){
        setPaused(!isPaused);
    }

    /**
     * Keeps the overlay, the PAUSED text and the flag in step.
     */
    private void setPaused(boolean paused){
        menuBlocker.setzeSichtbar(paused);
        menuText.setzeSichtbar(paused);
        isPaused = paused;
    }

    public void incrementScore(){
        // Score rises one at a time, so each == milestone fires once: 10 rescales bullets, 50 adds
        // 0.075 to Player.speed (0.15 to 0.225), 100 turns on full auto and 200 unlocks freeze,
        // each turning its HUD line green.
        instance.player.score++;
        if(instance.player.score == 10){
            instance.level1Text.setzeFarbe("grün");
            Bullet.scaleAllBullets();
        }
        if(instance.player.score == 50){
            instance.level2Text.setzeFarbe("grün");
            Player.speed += 0.075;
        }
        if(instance.player.score == 100){
            instance.level3Text.setzeFarbe("grün");
            player.isFullAutoUnlocked = true;
        }
        if(instance.player.score == 200){
            instance.level4Text.setzeFarbe("grün");
            player.isFreezeGrenadeUnlocked = true;
        }
    }

    public void freeze(){
        // A running freeze or its cooldown blocks a new freeze.
        if(FreezeGrenadeCooldownTimer > 0 || freezeTimer > 0){
            return;
        }
        // Enemies stop from the next frame; the countdown runs in the frame callback.
        freezeTimer = freezeTime;
    }

}
