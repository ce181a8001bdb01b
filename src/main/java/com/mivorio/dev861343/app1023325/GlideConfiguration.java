package com.mivorio.dev861343.app1023325;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        // Prefers full 32-bit ARGB decoding over smaller pixel formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
