package midarex;

/**
 * A rectangle: a frame's cell in a sprite sheet, or an enemy's hit box in 1/256 px.
 */
public class Hitbox {

    public int x;
    public int y;
    public int width;
    public int height;

    public Hitbox() {
    }

    public Hitbox(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Moves the box and keeps its size.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The left and top edges are inside, the right and bottom ones are not.
     */
    public boolean contains(int px, int py) {
        // For example, x = 100 and width = 18 contain 100 up to 117 but not 118.
        return px>=x && px<x+width && py>=y && py<y+height;
    }
}
