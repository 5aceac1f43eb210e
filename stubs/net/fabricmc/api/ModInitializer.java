// Stand-in of fabric-loader's ModInitializer (not the loader): the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
