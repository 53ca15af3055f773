package com.common.util.image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales the image to fill the target and crops what overflows, keeping the centre: Glide's own
 * centre crop under the name GlideLoader uses.
 */
class CenterCropTransformation extends CenterCrop {
}
