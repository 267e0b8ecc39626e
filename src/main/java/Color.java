/**
 * Paint colors, each pairing a display name, used by bullets as a state key, with texture paths
 * built from the constant's name.
 */
public enum Color {
    BLUE("blau"),
    RED("rot"),
    GREEN("grün"),
    YELLOW("gelb");

    public String name;

    Color(String name){
        this.name = name;
    }

    // gibt das Enum mit groß geschriebenem ersten Buchstaben zurück
    public String capitalized(){
        // E.g. BLUE gives "Blue", so getPlayerSprite returns Textures/player/playerBlue.png.
        return name().substring(0,1).toUpperCase() + name().substring(1).toLowerCase();
    }

    public String getPlayerSprite(){
        return "Textures/player/player" + capitalized() + ".png";
    }
    public String getBulletSprite(){
        return "Textures/bullets/bullet" + capitalized() + ".png";
    }
    public String getPaintspotSprite(){
        return "Textures/spots/spot" + capitalized() + ".png";
    }
    public String getSpiderGif(){
        return "Textures/spiders/spider" + capitalized() + "Animated.gif";
    }
    public String getHeartSprite(){
        return "Textures/hearts/heart" + capitalized() + ".png";
    }

    public static Color getRandomColor(){
        Color[] values = values();
        // Math.random() lies in [0,1), so the index runs from 0 to 3 with equal chance and never
        // goes out of bounds.
        return values[(int) (Math.random() * values.length)];
    }
}
