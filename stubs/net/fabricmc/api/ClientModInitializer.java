// Stand-in of fabric-loader's ClientModInitializer (not the loader): the "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
