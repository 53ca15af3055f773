package com.ads.insert.annotation;

import com.ads.insert.actionImp.AdActionBase;

public class AdActionRegistry {

    public static void register(Class<? extends AdActionBase> adActionClass) {
    }
}
