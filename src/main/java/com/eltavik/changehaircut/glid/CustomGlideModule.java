/*
 * Subclasses Glide's AppGlideModule without overriding any of its configuration methods.
 */
package com.eltavik.changehaircut.glid;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {

}
