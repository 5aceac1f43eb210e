// Stand-in of Minecraft's PacketCodecs (not the game): strings with a maximum length.
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, String> field_48554 = method_56364(32767);

    static class_9139<class_2540, String> method_56364(int maxLength) {
        return class_9139.of((buf, value) -> {
            if (value.length() > maxLength) {
                throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
            }
            buf.writeString(value);
        }, class_2540::readString);
    }
}
