// Stand-in for Fabric Loader's FabricLoader: the config dir is "config" under the game (working) directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of("config");
    }

    Path getConfigDir();
}
