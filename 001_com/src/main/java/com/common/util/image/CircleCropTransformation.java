package com.common.util.image;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to the largest centred circle (avatars): Glide's own circle crop under the name
 * GlideLoader uses.
 */
class CircleCropTransformation extends CircleCrop {
}
