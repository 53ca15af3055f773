/*
 * Integer codes for the splash, banner and native ad types.
 */
package ad.loader.cysanor;

public interface AdStyle {

    int TYPE_SPLASH = 1;
    int TYPE_BANNER = 3;
    int TYPE_NATIVE = 4;

}
