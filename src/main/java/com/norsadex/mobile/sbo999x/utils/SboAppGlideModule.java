package com.norsadex.mobile.sbo999x.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: with it, Glide's annotation processor registers every @GlideModule
 * library module, UnsafeOkHttpGlideModule among them. Library modules register in the order of
 * their class names, so UnsafeOkHttpGlideModule's GlideUrl loader replaces okhttp3-integration's.
 */
@GlideModule
public class SboAppGlideModule extends AppGlideModule {
}
