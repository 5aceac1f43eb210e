// Stand-in of Minecraft's ClickableWidget (not the game): a rectangle with a label that takes clicks.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    public final int x, y, width, height;
    public class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    /** The stand-in game lists widgets beside the render pass instead of drawing them. */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() { }

    protected String bounds() { return " [" + x + "," + y + " " + width + "x" + height + "]"; }
}
