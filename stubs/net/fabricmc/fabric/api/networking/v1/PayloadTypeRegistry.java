// Stand-in of Fabric API's PayloadTypeRegistry (not Fabric API): the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
    <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    static PayloadTypeRegistry<class_9129> playS2C() { return Codecs.S2C; }

    static PayloadTypeRegistry<class_9129> playC2S() { return Codecs.C2S; }

    final class Codecs implements PayloadTypeRegistry<class_9129> {
        public static final Codecs S2C = new Codecs();
        public static final Codecs C2S = new Codecs();
        private final Map<class_2960, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

        @Override public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
            codecs.put(id.id(), codec);
        }

        /** Encodes the payload with its registered codec and decodes it, as it crosses the connection. */
        @SuppressWarnings("unchecked")
        public <T extends class_8710> T transfer(T payload) {
            class_9139<class_9129, T> codec = (class_9139<class_9129, T>) codecs.get(payload.method_56479().id());
            if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
            class_9129 buf = new class_9129();
            codec.encode(buf, payload);
            return codec.decode(buf);
        }
    }
}
