package app.ads.base;

/**
 * 广告信息
 */
public class AdInfo {
}
