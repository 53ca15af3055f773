/*
 * Maps each platform id string from AdCodes.PlatformIds to one loader object. The map is filled
 * once, when the class initializes. Callers look up a platform through getLoader and get it back
 * as an AdLoaderFactory. Because the map is static, every caller reuses the same loader instance
 * for a platform.
 */
package app.ad.provider;

import app.constant.AdCodes;
import ad.loader.cysanor.BaiduLoaderFactory;
import ad.loader.gdt.GdtLoaderFactory;
import app.ad.hp.HpLoader;
import app.ad.huawei.HuaweiLoader;
import app.ad.gerui.GeRuiLoader;
import ads.iqiyi.IqiyiAdLoader;
import ads.jd.JdAdLoader;
import ads.kw.KwAdLoader;
import ads.lenovo.LenovoAdLoader;
import app.ad.mt.MtNativeLoader;
import app.ad.oppo.OppoLoader;
import app.ad.songshu.SongshuRewardLoader;
import app.ad.topon.ToponLoader;
import app.ad.toutiao.ToutiaoLoader;
import app.ad.ubix.UbixLoader;
import app.ad.core.provider.umeng.UmengAdapter;
import app.ad.core.provider.vivo.VivoAdapter;
import app.ad.core.provider.yidian.YiDianAdapter;
import app.ad.core.provider.zhongguan.ZhongGuanAdapter;

import java.util.concurrent.ConcurrentHashMap;

public class AdLoaderRegistry {

    /**
     * Values are typed Object and getLoader casts them, so every object put here has to be an
     * AdLoaderFactory for a lookup to succeed.
     */
    private static ConcurrentHashMap<String, Object> loaders = new ConcurrentHashMap<>();
    static {
        // Runs once on class load. GDT_SDK, ADX and LB get no entry, so getLoader returns null for
        // those ids.
        loaders.put(AdCodes.PlatformIds.KUAISHOU, new KwAdLoader());
        loaders.put(AdCodes.PlatformIds.IGERUI, new GeRuiLoader());
        loaders.put(AdCodes.PlatformIds.GDT, new GdtLoaderFactory());
        loaders.put(AdCodes.PlatformIds.TOUTIAO, new ToutiaoLoader());
        loaders.put(AdCodes.PlatformIds.BAIDU, new BaiduLoaderFactory());
        loaders.put(AdCodes.PlatformIds.MEITU, new MtNativeLoader());
        loaders.put(AdCodes.PlatformIds.SONGSHU, new SongshuRewardLoader());
        loaders.put(AdCodes.PlatformIds.VIVO, new VivoAdapter());
        loaders.put(AdCodes.PlatformIds.HUAWEI, new HuaweiLoader());
        loaders.put(AdCodes.PlatformIds.IQIYI, new IqiyiAdLoader());
        loaders.put(AdCodes.PlatformIds.ZHONG_GUAN, new ZhongGuanAdapter());
        loaders.put(AdCodes.PlatformIds.TOPON, new ToponLoader());
        loaders.put(AdCodes.PlatformIds.JD, new JdAdLoader());
        loaders.put(AdCodes.PlatformIds.YI_DIAN, new YiDianAdapter());
        loaders.put(AdCodes.PlatformIds.UMENG, new UmengAdapter());
        loaders.put(AdCodes.PlatformIds.UBIX, new UbixLoader());
        loaders.put(AdCodes.PlatformIds.OPPO, new OppoLoader());
        loaders.put(AdCodes.PlatformIds.HAOPIN, new HpLoader());
        loaders.put(AdCodes.PlatformIds.LENOVO, new LenovoAdLoader());
    }

    /**
     * An id with no entry yields null, because casting null succeeds. A null id throws
     * NullPointerException, because ConcurrentHashMap rejects null keys.
     */
    public static AdLoaderFactory getLoader(String id) {
        return (AdLoaderFactory) loaders.get(id);
    }
}
