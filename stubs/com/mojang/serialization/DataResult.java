// Stand-in of DataFixerUpper's DataResult (not DataFixerUpper).
package com.mojang.serialization;

import java.util.Optional;

public interface DataResult<R> {
    Optional<R> result();

    static <R> DataResult<R> success(R value) { return () -> Optional.of(value); }
}
