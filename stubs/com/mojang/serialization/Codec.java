// Stand-in of DataFixerUpper's Codec (not DataFixerUpper): encoding only.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
