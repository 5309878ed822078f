// Stand-in for Minecraft's ModelManager: only named by Pagophobia's calls (no models loaded).
package net.minecraft.client.resources.model;

public class ModelManager {
}
