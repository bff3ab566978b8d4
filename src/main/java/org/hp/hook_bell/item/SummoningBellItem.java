package org.hp.hook_bell.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3763;

import org.hp.hook_bell.Config;

/**
 * 在服务端以玩家为中心逐步扩大搜索范围，并把袭击中的袭击者传送到玩家身边。
 * Uses server-side player-centered ticks to recall raiders taking part in a raid.
 */
public class SummoningBellItem extends class_1792 {
    /**
     * These two tags carry the scan state between ticks on the stack itself: an active flag and
     * the last searched radius.
     */
    private static final String ACTIVE_TAG = "SummoningBellActive";
    private static final String RADIUS_TAG = "SummoningBellRadius";
    /**
     * Candidate points circle the player, each slightly farther out. Attempt 0 sits at angle 0,
     * distance 1.125, and attempt 7 at 315 degrees, distance 2.0.
     */
    private static final int TELEPORT_ATTEMPTS = 8;
    private static final double TELEPORT_RADIUS = 2.0D;

    public SummoningBellItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * 服务端启动搜索，客户端直接返回成功结果。 /
     * Starts server-side activation while the client only returns success.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!world.field_9236) {
            // 每次使用都从零开始搜索。/
            // Start a fresh radius scan for every activation.
            class_2487 nbt = stack.method_7948();
            nbt.method_10556(ACTIVE_TAG, true);
            nbt.method_10569(RADIUS_TAG, 0);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    /**
     * 在服务端逐步扩大搜索球体，并把进入范围的袭击者传送到玩家身边。 / Expands the server-side search sphere and teleports raiders to the player as they enter the range.
     */
    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (world.field_9236 || !(entity instanceof class_1657 player)) {
            return;
        }
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10577(ACTIVE_TAG)) {
            return;
        }
        // Switching away from the bell cancels the scan, and selecting it again does not resume
        // it. A bell in the off hand ticks as not selected, yet stays in hand.
        if (!selected && player.method_5998(class_1268.field_5810) != stack) {
            nbt.method_10551(ACTIVE_TAG);
            nbt.method_10551(RADIUS_TAG);
            return;
        }

        // Guards against values below 1 assigned directly to the public fields. load itself never
        // stores such values.
        int maxRange = Math.max(1, Config.maxSearchRange);
        int step = Math.max(1, Config.searchPerTick);
        int previousRadius = nbt.method_10550(RADIUS_TAG);
        // With step 4 and max 128, the radii run 4, 8, ..., 128, a full scan over 32 ticks. With
        // max 10 they run 4, 8, 10.
        int radius = Math.min(maxRange, previousRadius + step);
        // A radius that cannot grow means the stored radius already meets the maximum, for example
        // after maxSearchRange was lowered mid-scan.
        if (radius <= previousRadius) {
            nbt.method_10551(ACTIVE_TAG);
            nbt.method_10551(RADIUS_TAG);
            return;
        }
        // 只处理新增外环。
        // Process only the newly added shell.
        double previousRadiusSquared = (double) previousRadius * previousRadius;
        double radiusSquared = (double) radius * radius;
        // The cube encloses the sphere, and the filter below trims the matches to the shell.
        class_238 searchArea = new class_238(
                player.method_23317() - radius, player.method_23318() - radius, player.method_23321() - radius,
                player.method_23317() + radius, player.method_23318() + radius, player.method_23321() + radius);

        List<class_3763> raiders = world.method_8390(class_3763.class, searchArea, raider -> {
            if (!raider.method_5805() || !raider.method_16482()) {
                return false;
            }
            // 只计入位于本次新增球壳内的袭击者。/
            // Only raiders inside the new shell are selected.
            double dx = raider.method_23317() - player.method_23317();
            double dy = raider.method_23318() - player.method_23318();
            double dz = raider.method_23321() - player.method_23321();
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            return distanceSquared > previousRadiusSquared && distanceSquared <= radiusSquared;
        });
        for (class_3763 raider : raiders) {
            boolean moved = false;
            // 环形落点可避免多名袭击者叠在同一坐标；失败时直接移动到玩家位置兜底。
            // Circular destinations avoid stacked raiders, with a direct move to the player as fallback.
            for (int attempt = 0; attempt < TELEPORT_ATTEMPTS; attempt++) {
                double angle = Math.PI * 2.0D * attempt / TELEPORT_ATTEMPTS;
                double distance = 1.0D + 1.0D * (attempt + 1) / TELEPORT_ATTEMPTS;
                double x = player.method_23317() + Math.cos(angle) * distance;
                double z = player.method_23321() + Math.sin(angle) * distance;
                if (raider.method_6082(x, player.method_23318(), z, true)) {
                    moved = true;
                    break;
                }
            }
            if (!moved) {
                // The fallback places the raider exactly at the player's position without a check.
                raider.method_5859(player.method_23317(), player.method_23318(), player.method_23321());
            }
        }

        // The final shell has already been processed at this point. Otherwise the radius is stored
        // as the next tick's inner bound.
        if (radius >= maxRange) {
            // 到达最大范围后清除标记；后续每次使用都会从零重新搜索。 /
            // Clear activation after the configured maximum has been fully searched.
            nbt.method_10551(ACTIVE_TAG);
            nbt.method_10551(RADIUS_TAG);
        } else {
            nbt.method_10569(RADIUS_TAG, radius);
        }
    }
}
