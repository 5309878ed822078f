// Stand-in for Blaze3D's VertexConsumer: only what Pagophobia names (no rendering).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
