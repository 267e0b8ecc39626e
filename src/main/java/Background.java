/**
 * Loads a background image, scales it by window width divided by the given image width, and
 * centers it at the origin.
 */
public class Background extends FIGUR {
    public Background(String backgroundName, double imageWidth){
        super(backgroundName);
        scaleToWidth(imageWidth);
    }

    private void scaleToWidth(double width){
        double scalar = Painthunt.windowWidth / width;
        skaliere(scalar);
        setzeMittelpunkt(0,0);
    }
}
