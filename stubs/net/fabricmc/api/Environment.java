// Stand-in of fabric-loader's Environment annotation (not the loader).
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
