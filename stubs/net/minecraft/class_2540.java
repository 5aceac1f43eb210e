// Stand-in of Minecraft's PacketByteBuf (not the game): bytes a packet is written to and read back from.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads see only bytes written before the first read, and strings carry a four-byte length, not
 * the game's VarInt.
 */
public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in;

    public void writeInt(int value) { out.writeBytes(ByteBuffer.allocate(4).putInt(value).array()); }

    public int readInt() { return input().getInt(); }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        out.writeBytes(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[readInt()];
        input().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private ByteBuffer input() {
        if (in == null) in = ByteBuffer.wrap(out.toByteArray());
        return in;
    }
}
