// Stand-in for Minecraft's command registry access (the registries that command arguments look up).
package net.minecraft;

public final class class_7157 {
}
