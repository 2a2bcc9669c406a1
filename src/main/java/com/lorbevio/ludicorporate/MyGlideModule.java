/*
 * Registers an app-level Glide module with default configuration.
 */
package com.lorbevio.ludicorporate;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {}
