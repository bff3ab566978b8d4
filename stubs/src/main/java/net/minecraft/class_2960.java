// Stand-in for Minecraft's Identifier: equal when namespace and path are.
package net.minecraft;

public record class_2960(String namespace, String path) {
}
