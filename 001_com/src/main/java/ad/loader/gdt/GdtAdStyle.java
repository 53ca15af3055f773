/*
 * Integer codes for the banner, native and reward ad types.
 */
package ad.loader.gdt;

public interface GdtAdStyle {

    int TYPE_GDT_BANNER = 1;
    int TYPE_GDT_NATIVE = 2;
    int TYPE_GDT_REWARD = 3;

}
