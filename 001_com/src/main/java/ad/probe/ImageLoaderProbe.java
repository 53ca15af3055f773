/*
 * Checks whether a game-module image loader class is present by loading and instantiating it
 * through reflection. Any exception, such as a missing class or no usable no-arg constructor,
 * gives false.
 */
package ad.probe;

/**
 * 游戏模块图片加载服务探测
 */
public class ImageLoaderProbe {

    /**
     * 游戏模块维护，图片加载服务，是否存在
     */
    public static boolean isImageLoaderPresent() {
        Object loader = null;
        try {
            Class lbGameImgLoaderClazz = Class.forName("com.cysanor.lbgamesdk.util.CmGameImageLoader");
            loader = lbGameImgLoaderClazz.newInstance();
        } catch (Exception e) {
            return false;
        }

        return loader != null;
    }
}
