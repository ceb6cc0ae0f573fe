// Stand-in for the Fabric loader's ModInitializer: the entry point a mod names in fabric.mod.json.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
