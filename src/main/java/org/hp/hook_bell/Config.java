/*
 * Loads the two tuning values that the Summoning Bell reads on every server tick: the largest
 * search radius and how many blocks the radius grows per tick. On first run it writes a default
 * file. After that it parses simple key = value lines into a map, then checks each integer against
 * its allowed range. Any missing, unparsable or out-of-range value falls back to its default, and
 * a read failure resets both values.
 */
package org.hp.hook_bell;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Config {
    /**
     * Each MIN/MAX pair is an inclusive range. A value outside it is not clamped: it is replaced
     * by the default, so maxSearchRange = 2000 becomes 128.
     */
    private static final int DEFAULT_MAX_SEARCH_RANGE = 128;
    private static final int MIN_MAX_SEARCH_RANGE = 1;
    private static final int MAX_MAX_SEARCH_RANGE = 1024;
    private static final int DEFAULT_SEARCH_PER_TICK = 4;
    private static final int MIN_SEARCH_PER_TICK = 1;
    private static final int MAX_SEARCH_PER_TICK = 64;

    /**
     * Despite the .toml name, the file is parsed as plain key = value lines, so a quoted value
     * such as "64" fails parsing and takes the default.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("hook_bell-common.toml");

    /**
     * These fields hold the defaults until load runs, and they are public and mutable.
     */
    public static int maxSearchRange = DEFAULT_MAX_SEARCH_RANGE;
    public static int searchPerTick = DEFAULT_SEARCH_PER_TICK;

    private Config() {
    }

    /**
     * 读取通用配置文件；不存在时创建默认配置，格式错误时回退到默认值。 /
     * Loads the common configuration file, falling back to defaults on malformed input.
     */
    public static void load() {
        if (!Files.exists(CONFIG_FILE)) {
            maxSearchRange = DEFAULT_MAX_SEARCH_RANGE;
            searchPerTick = DEFAULT_SEARCH_PER_TICK;
            writeDefaultConfig();
            return;
        }

        try {
            List<String> lines = Files.readAllLines(CONFIG_FILE, StandardCharsets.UTF_8);
            Map<String, String> values = new HashMap<>();
            for (String line : lines) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                // A separator at index 0 (a line starting with '=') or no separator at all skips
                // the line. A repeated key keeps its last value.
                int separator = trimmed.indexOf('=');
                if (separator <= 0) {
                    continue;
                }
                String key = trimmed.substring(0, separator).trim();
                String value = trimmed.substring(separator + 1).trim();
                values.put(key, value);
            }

            maxSearchRange = readInt(values, "maxSearchRange", DEFAULT_MAX_SEARCH_RANGE,
                    MIN_MAX_SEARCH_RANGE, MAX_MAX_SEARCH_RANGE);
            searchPerTick = readInt(values, "searchPerTick", DEFAULT_SEARCH_PER_TICK,
                    MIN_SEARCH_PER_TICK, MAX_SEARCH_PER_TICK);
        } catch (IOException | RuntimeException ignored) {
            maxSearchRange = DEFAULT_MAX_SEARCH_RANGE;
            searchPerTick = DEFAULT_SEARCH_PER_TICK;
        }
    }

    /**
     * 从 key=value 结构中读取整数配置项；非法值统一回退默认值。 /
     * Reads one integer configuration value with a safe default.
     */
    private static int readInt(Map<String, String> values, String key, int defaultValue, int minimum, int maximum) {
        String value = values.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            int parsed = Integer.parseInt(value);
            // For example, searchPerTick = 0 gives 4, and 64 is kept.
            return parsed < minimum || parsed > maximum ? defaultValue : parsed;
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * 当配置文件不存在时写入带双语说明的默认内容。 /
     * Writes the default common configuration file.
     */
    private static void writeDefaultConfig() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            String content = "# 召集之钟通用配置 / Summoning Bell common configuration\n"
                    + "maxSearchRange = " + DEFAULT_MAX_SEARCH_RANGE + "\n"
                    + "# 最大搜索范围，单位为方块 / Maximum search range in blocks\n"
                    + "searchPerTick = " + DEFAULT_SEARCH_PER_TICK + "\n"
                    + "# 每 tick 向外扩展的搜索距离 / Search distance expanded per tick\n";
            // TRUNCATE_EXISTING makes this overwrite any file created between the existence check
            // and this write.
            Files.writeString(CONFIG_FILE, content, StandardCharsets.UTF_8, StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException ignored) {
        }
    }
}
