// Stand-in for the Tencent ad SDK (com.qq.e.ads.banner2): an empty banner view.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {}
