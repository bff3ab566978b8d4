package org.hp.hook_bell;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

import org.hp.hook_bell.item.SummoningBellItem;

/**
 * 模组公共入口，负责注册召集之钟及加载配置。 / Mod entry point that registers the Summoning Bell and loads its configuration.
 */
public class Hook_bell implements ModInitializer {
    // 模组 ID / Hook Bell: Mod ID
    public static final String MODID = "hook_bell";

    /**
     * 模组物品定义：召集之钟，使用后逐步扩大搜索并召回袭击者。 / Custom item definition: the Summoning Bell, which recalls raiders after use.
     */
    public static final class_1792 SUMMONING_BELL = class_2378.method_10230(
            class_2378.field_11142,
            new class_2960(MODID, "summoning_bell"),
            new SummoningBellItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7892(class_1761.field_7930))
    );

    /**
     * 初始化模组：加载配置。 / Initializes the mod by loading its configuration.
     */
    @Override
    public void onInitialize() {
        // SUMMONING_BELL is registered in a static initializer when this class loads, before this
        // method runs. Only the config is read here.
        Config.load();
    }


}
