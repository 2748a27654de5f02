package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Stand-in for the game's pose stack: the pose that the sky is drawn at. */
public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public Matrix4f last() {
        return pose;
    }
}
